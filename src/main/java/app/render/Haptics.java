/*
 * Static gate around the system vibrator. init fetches the service and vibrate pulses it, and each
 * does so only when vibration is allowed: the enabled flag must be set and the API level must not
 * be 27.
 */
package app.render;

import android.os.Build;
import android.os.Vibrator;

import com.game.app.activity.AndroidGameActivity;

public final class Haptics
{
    private static Vibrator vibrator;
    private static boolean enabled = true;

    private static boolean isVibrationAllowed()
    {
        return (Build.VERSION.SDK_INT == 27) ? false : enabled;
    }

    public static void setEnabled(boolean value) { Haptics.enabled = value; }

    public static void init(AndroidGameActivity activity)
    {
        if(isVibrationAllowed())
            vibrator = (Vibrator) activity.getSystemService("vibrator");
    }

    public static void vibrate(int milliseconds)
    {
        if(isVibrationAllowed())
            vibrator.vibrate(milliseconds);
    }
}
