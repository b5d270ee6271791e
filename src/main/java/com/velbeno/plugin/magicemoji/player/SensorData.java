package com.velbeno.plugin.magicemoji.player;

import android.hardware.SensorEventListener;

/**
 * The latest reading of one sensor, with the listener registered for it.
 */
public class SensorData {
    public float[] values;
    public int accuracy;
    public SensorEventListener listener;
}
