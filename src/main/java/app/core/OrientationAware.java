package app.core;

/**
 * A filter that follows a device sensor: the sensor type it needs (an android.hardware.Sensor
 * TYPE_ value), the name its readings are kept under, its last values and the call that hands it
 * new ones.
 */
public interface OrientationAware {
    int getSensorType();

    String getName();

    float[] getValues();

    void onSensorChanged(float[] values);
}
