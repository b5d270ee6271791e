/*
 * Event value that pairs an activity with a lifecycle type code; the codes 1 to 6 follow the
 * lifecycle order create, start, resume, pause, stop, destroy.
 */
package com.kwai.sogame.combus.base;

import android.app.Activity;

public class MyActivityLifeCycleEvent {
    public static final byte TYPE_CREATE = 0x01;
    public static final byte TYPE_START = 0x02;
    public static final byte TYPE_RESUME = 0x03;
    public static final byte TYPE_PAUSE = 0x04;
    public static final byte TYPE_STOP = 0x05;
    public static final byte TYPE_DESTROY = 0x06;

    public byte type;
    public Activity activity;

    public MyActivityLifeCycleEvent(byte type, Activity activity){
        this.type = type;
        this.activity = activity;
    }
}
