/*
 * Callback interface that receives a sensor type code with its current reading values.
 */
package app.render;

public interface SensorListener {
    void onSensorChanged(int type, float[] values);
}
