/*
 * Mutable holder for one sensor's accuracy, sixteen float values, and a listener.
 */
package com.velbeno.plugin.magicemoji.util;

import android.hardware.SensorEventListener;

public class SensorValues {
    public int mAccuracy = 2;
    public float[] mValues = new float[16];
    public SensorEventListener mSensorEventListener;
}
