/*
 * Checks that the engine's vibrator call reaches the device vibrator, read back through
 * Robolectric's shadow. While vibration is switched off, a call leaves the last recorded duration
 * unchanged.
 */
package app.render;

import android.content.Context;
import android.os.Vibrator;

import app.engine.AndroidGameEngine;

import com.app.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The script's vibrate on the running game, and its switch.
 */
public class HapticsTest extends GameTest {
    @Test
    public void theScriptVibratesTheDeviceUnlessItTurnedVibrationOff() {
        AndroidGameEngine api = (AndroidGameEngine) engine;
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        api.vibrator(40);
        assertEquals(40, vibrator.getMilliseconds());
        api.setVibratorEnable(false);
        try {
            api.vibrator(90);
            assertEquals(40, vibrator.getMilliseconds());
        } finally {
            // Re-enabling in finally keeps the switch on for later tests, even if the check above
            // fails.
            api.setVibratorEnable(true);
        }
        api.vibrator(90);
        assertEquals(90, vibrator.getMilliseconds());
    }
}
