package com.kwai.camerasdk.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Tracks how the device is held, in degrees clockwise from its natural orientation, rounded to a
 * quarter turn. Tracking runs between start() and stop().
 */
public class SensorUtils {
    private final OrientationEventListener listener;
    private volatile int orientation = 0;

    public SensorUtils(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                orientation = ((degrees + 45) / 90 * 90) % 360;
            }
        };
    }

    public void start() {
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stop() {
        listener.disable();
    }

    public int getOrientation() {
        return orientation;
    }
}
