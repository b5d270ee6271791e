/*
 * Samples the accelerometer, gyroscope and magnetic field sensors and turns their latest readings
 * into one motion snapshot. startSensors registers this listener for all three sensors at a delay
 * derived from the requested rate, and onSensorChanged keeps the newest reading of each.
 * getMotionParams combines those readings into acceleration, angular rate, and pitch, roll and
 * azimuth taken from a rotation matrix. stopSensors unregisters this listener from every sensor it
 * was registered for.
 */
package com.kwai.sogame.subbus.playstation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.core.AppContext;

import com.kwai.sogame.subbus.playstation.data.SensorMotionParams;

public class MotionSensorListener implements SensorEventListener {

    /**
     * 50000 microseconds between readings is 20 readings per second.
     */
    private static final int DEFAULT_DELAY_US = 50000;//20hz
    private final SensorManager sensorManager;
    private float[] accelValues = new float[3];
    private double gyroX;
    private double gyroY;
    private double gyroZ;
    private float[] rotationMatrix = new float[9];
    private float[] magValues = new float[3];
    private float[] orientation = new float[3];

    private SensorMotionParams motionParams = new SensorMotionParams();

    public MotionSensorListener(){
        sensorManager = (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * For example hz = 10 gives 1000000 / 10 = 100000 microseconds. Zero, negative values and
     * anything of 60 or more fall back to 50000 microseconds.
     */
    public void startSensors(int hz){
        int delayUs;
        if (hz > 0 && hz < 60){
            delayUs = 1000000 / hz;
        }
        else{
            delayUs = DEFAULT_DELAY_US;
        }
        //加速度计
        sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),delayUs);
        //陀螺仪
        sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),delayUs);
        //获取偏航角需要用的
        sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),delayUs);
    }

    public void stopSensors(){
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events with fewer than three values are dropped, so the reads of index 2 below and in
        // getMotionParams stay in range.
        if (event.values == null || event.values.length < 3){
            return;
        }
        switch (event.sensor.getType()){
            case Sensor.TYPE_ACCELEROMETER:
                accelValues = event.values;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values;
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyroX = event.values[0];
                gyroY = event.values[1];
                gyroZ = event.values[2];
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Returns the same SensorMotionParams object on every call, overwritten in place. Until the
     * first events arrive, the stored readings are all zeros.
     */
    public SensorMotionParams getMotionParams(){
        motionParams.accelX = accelValues[0];
        motionParams.accelY = accelValues[1];
        motionParams.accelZ = accelValues[2];
        //rad/s
        motionParams.gyroX = gyroX;
        motionParams.gyroY = gyroY;
        motionParams.gyroZ = gyroZ;

        // Null is passed for the inclination matrix because only the rotation is needed.
        // getOrientation then writes azimuth, pitch and roll in radians to indexes 0, 1 and 2.
        SensorManager.getRotationMatrix(rotationMatrix,null,accelValues,magValues);
        SensorManager.getOrientation(rotationMatrix,orientation);
        motionParams.pitch = orientation[1];
        motionParams.roll = orientation[2];
        //方向角
        motionParams.azimuth = orientation[0];

        return motionParams;
    }

}
