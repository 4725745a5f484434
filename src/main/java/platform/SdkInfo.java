package platform;

import android.os.Build;

/**
 * The Android platform the program runs on.
 */
public class SdkInfo {
    public static int sdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
