/*
 * Reads the accelerometer, gyroscope and magnetic field sensors through Android's SensorManager
 * and packs the latest readings into one SensorMotionParams on request. registerSensor starts the
 * flow, onSensorChanged keeps the newest values in fields, and getSensorMotionParams copies them
 * out and derives pitch, roll and yaw from the accelerometer and magnetic arrays. Until events
 * arrive, those fields still hold their zero defaults.
 */
package com.kwai.sogame.subbus.playstation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.subbus.playstation.data.SensorMotionParams;

public class MySensorManager implements SensorEventListener {

    /**
     * 50,000 microseconds between samples, which is 20 Hz.
     */
    private static final int DELAY_MICROS = 50 * 1000;
    private final SensorManager mSensorManager;
    // 加速度传感器数据
    private float[] mAccelerometerValues = new float[3];
    /**
     * 3x3 rotation matrix, filled by getRotationMatrix and read by getOrientation.
     */
    private float[] R = new float[9];
    // 磁场传感器数据
    private float[] mMagneticFieldValues = new float[3];
    // 方向传感器数据
    private float[] mOrientationValues = new float[3];
    /**
     * A single instance, refilled and returned by every call to getSensorMotionParams.
     */
    private SensorMotionParams mSensorMotionParams = new SensorMotionParams();

    public MySensorManager() {
        mSensorManager = (SensorManager) GlobalData.app().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 注册传感器
     * @param freq 采样频率, 单位hz,如果无效,则默认认为是20hz
     */
    public void registerSensor(int freq) {
        // Any frequency outside 1 to 59 falls back to 20 Hz; otherwise the period uses integer
        // division, so 30 Hz gives 33,333 microseconds and 10 Hz gives 100,000.
        int delayUs = (freq <= 0 || freq >= 60) ? DELAY_MICROS : (1000 * 1000 / freq);
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                delayUs);
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                delayUs);
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                delayUs);
    }

    public void unregisterSensor() {
        // All three sensors share this listener, so one call stops them all.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) { // 保存传感器数据
        // Events with fewer than three values are dropped, which keeps the index reads below in
        // range.
        if (sensorEvent.values == null || sensorEvent.values.length < 3) {
            return;
        }
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The field now refers to the event's own array.
                mAccelerometerValues = sensorEvent.values;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                mMagneticFieldValues = sensorEvent.values;
                break;
            case Sensor.TYPE_GYROSCOPE:
                // Gyroscope values go straight into doubles; only accelerometer and magnetic data
                // feed the orientation calculation.
                mGyroscopeX = sensorEvent.values[0];
                mGyroscopeY = sensorEvent.values[1];
                mGyroscopeZ = sensorEvent.values[2];
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    private double mGyroscopeX;

    private double mGyroscopeY;

    private double mGyroscopeZ;

    public SensorMotionParams getSensorMotionParams() {
        // Each call overwrites the shared SensorMotionParams, so an earlier returned reference
        // changes too.
        mSensorMotionParams.mAccelerationX = mAccelerometerValues[0];
        mSensorMotionParams.mAccelerationY = mAccelerometerValues[1];
        mSensorMotionParams.mAccelerationZ = mAccelerometerValues[2];

        mSensorMotionParams.mGyroscopeX = mGyroscopeX;
        mSensorMotionParams.mGyroscopeY = mGyroscopeY;
        mSensorMotionParams.mGyroscopeZ = mGyroscopeZ;

        // The boolean result is not checked, so getOrientation works from whatever R now holds.
        SensorManager.getRotationMatrix(R, null, mAccelerometerValues, mMagneticFieldValues);
        SensorManager.getOrientation(R, mOrientationValues);

        // getOrientation fills index 0 with azimuth, 1 with pitch and 2 with roll, all in radians;
        // azimuth is stored as yaw.
        mSensorMotionParams.mPitch = mOrientationValues[1];
        mSensorMotionParams.mRoll = mOrientationValues[2];
        mSensorMotionParams.mYaw = mOrientationValues[0];

        return mSensorMotionParams;
    }
}
