/*
 * Event pairing a lifecycle code byte with its activity; PageDurationTracker posts it with 3 on
 * resume and 4 on pause.
 */
package com.kwai.sogame.combus.base;

import android.app.Activity;

public class ActivityEvent2 {

    public byte type;
    public Activity activity;

    public ActivityEvent2(byte type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }
}
