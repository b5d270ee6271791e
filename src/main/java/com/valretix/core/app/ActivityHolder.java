package com.valretix.core.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity the ad layer last showed from, held weakly.
 */
public final class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();
    private WeakReference<Activity> activityRef;

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setActivity(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public synchronized Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }
}
