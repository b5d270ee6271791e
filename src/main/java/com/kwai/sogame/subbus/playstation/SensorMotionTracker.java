/*
 * Collects accelerometer, gyroscope and magnetometer readings as they arrive and, on request,
 * packs the latest ones into one SensorMotionParams. Callers start listening at a chosen rate,
 * poll getMotionParams as often as they like, and stop listening to release the sensors.
 * Orientation is computed at poll time from the last acceleration and magnetic readings, not on
 * every event.
 */
package com.kwai.sogame.subbus.playstation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.subbus.playstation.data.SensorMotionParams;

/**
 * 传感器动作监听器(包含加速器，角速度和朝向三个维度)
 */
public class SensorMotionTracker implements SensorEventListener {
    /**
     * Latest raw readings, zero-filled until the first event from each sensor arrives.
     */
    private float[] accelerometerValues = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] magneticValues = new float[3];
    private float[] orientationAngles = new float[3] ;
    private double gyroX, gyroY, gyroZ;

    /**
     * One reused object: each getMotionParams call overwrites and returns this same instance.
     */
    private SensorMotionParams motionParams = new SensorMotionParams();

    private final SensorManager sensorManager = (SensorManager) AppContext.getContext()
            .getSystemService(Context.SENSOR_SERVICE);

    public void startListening(int eventRate) {
        int rateMicrSecond = 50000;
        // Rates from 1 to 59 per second become a period in microseconds; for example, 20 gives
        // 1000000 / 20 = 50000. Any other value, including 0 or 60, keeps the default of 50000 µs,
        // which is 20 events per second.
        if (eventRate > 0 && eventRate < 60) {
            rateMicrSecond = 1000000 / eventRate;
        }
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER), rateMicrSecond);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(
                Sensor.TYPE_GYROSCOPE), rateMicrSecond);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(
                Sensor.TYPE_MAGNETIC_FIELD), rateMicrSecond);
    }

    public void stopListening() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events with fewer than three values are ignored, since each case reads indices 0 to 2.
        if(event.values == null || event.values.length < 3){
            return;
        }
        switch (event.sensor.getType()){
            case Sensor.TYPE_ACCELEROMETER:
                accelerometerValues = event.values;
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyroX = event.values[0];
                gyroY = event.values[1];
                gyroZ = event.values[2];
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticValues = event.values;
                break;
            default:break;

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 获取当前的传感器数据
     */
    public SensorMotionParams getMotionParams() {
        motionParams.accelerationX = accelerometerValues[0];
        motionParams.accelerationY = accelerometerValues[1];
        motionParams.accelerationZ = accelerometerValues[2];
        motionParams.rotationRateX = gyroX;
        motionParams.rotationRateY = gyroY;
        motionParams.rotationRateZ = gyroZ;

        // The gravity and magnetic readings give a rotation matrix, and getOrientation turns it
        // into azimuth, pitch and roll in radians at indices 0, 1 and 2, which is why yaw takes
        // index 0.
        SensorManager.getRotationMatrix(rotationMatrix,
                null, accelerometerValues, magneticValues);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);

        motionParams.pitch = orientationAngles[1];
        motionParams.roll = orientationAngles[2];
        motionParams.yaw = orientationAngles[0];

        return motionParams;
    }
}
