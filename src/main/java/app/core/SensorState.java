/*
 * Plain holder for a sensor listener, a 16-float rotation matrix and a sensor type, which defaults
 * to 2.
 */
package app.core;

import android.hardware.SensorEventListener;

public class SensorState {
    public SensorEventListener listener;
    public float[] rotationMatrix;
    public int sensorType;

    public SensorState() {
        this.sensorType = 2;
        this.rotationMatrix = new float[16];
    }
}
