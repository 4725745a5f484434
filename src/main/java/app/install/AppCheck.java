/*
 * Static Android environment checks: whether a package is installed, whether external storage is
 * mounted and whether the Play Store package is present. A package counts as installed when
 * PackageManager can return its application info.
 */
package app.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public final class AppCheck {
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // For an unknown package name, getApplicationInfo throws NameNotFoundException, which
            // the catch turns into false; the returned info itself is not kept.
            pm.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static boolean isExternalStorageMounted() {
        // Compares the state string with MEDIA_MOUNTED, so any other state, read-only mounting
        // included, gives false.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    public static boolean isPlayStoreInstalled(Context context) {
        // com.android.vending is the Play Store's package name, checked through
        // isPackageInstalled.
        return isPackageInstalled(context, "com.android.vending");
    }
}
