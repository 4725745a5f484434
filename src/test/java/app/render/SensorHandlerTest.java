/*
 * Feeds accelerometer readings through Robolectric's shadow sensor manager into SensorHandler and
 * records which ones reach its listener. With type 0, the reading of 12 on every axis is dropped,
 * while 21 and -19.5 pass, so the size of an axis decides, not its sign. After setListener with
 * type 1, the same low reading passes.
 */
package app.render;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.app.GameTest;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The accelerometer handler (which nothing in the game starts): type 0 passes only a shake, an
 * axis over 19 m/s², type 1 every reading.
 */
public class SensorHandlerTest extends GameTest {
    @Test
    public void typeZeroPassesOnlyAShakeAndTypeOneEveryReading() {
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        SensorHandler handler = new SensorHandler(activity);
        List<String> got = new ArrayList<>();
        handler.setListener(0, (type, values) -> got.add(type + ":" + values[1]));
        handler.start();
        float[][] readings = {{12, 12, 12}, {3, 21, -4}, {0, -19.5f, 0}};
        for (float[] reading : readings) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(reading).setTimestamp(1).build());
        }
        assertEquals("[0:21.0, 0:-19.5]", got.toString());
        // setListener takes effect on the already started handler without calling start again.
        handler.setListener(1, (type, values) -> got.add(type + ":" + values[1]));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(readings[0]).setTimestamp(2).build());
        assertEquals("1:12.0", got.get(2));
        // After dispose the shadow manager no longer holds the handler as a listener.
        handler.dispose();
        assertFalse(sensors.hasListener(handler));
    }
}
