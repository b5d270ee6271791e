package com.kwai.sogame.combus.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The app's view of its activities and of its foreground state, kept by
 * MyAppForegroundStatusTracker: the top activity (until it stops), the current one (until it
 * pauses), and one listener for the foreground/background changes.
 */
public class ActivityTracker {

    private static volatile ActivityTracker sInstance;

    private final MyAppForegroundStatusTracker tracker;

    public static ActivityTracker getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ActivityTracker.class) {
                if (sInstance == null) {
                    sInstance = new ActivityTracker(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private ActivityTracker(Context context) {
        tracker = MyAppForegroundStatusTracker.getInstance(context);
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(tracker);
        }
    }

    /**
     * The last resumed activity that has not stopped yet, or null.
     */
    public Activity getTopActivity() {
        return tracker.getCurrentForegroundActivityUntilStop();
    }

    /**
     * The last resumed activity that has not paused yet, or null.
     */
    public Activity getCurrentActivity() {
        return tracker.getCurrentForegroundActivityUntilPause();
    }

    /**
     * One listener at a time; null removes it.
     */
    public void setAppStateListener(final AppStateListener listener) {
        if (listener == null) {
            tracker.unregisterForegroundChangeListener();
        } else {
            tracker.registerForegroundChangeListener(listener::onAppStateChanged);
        }
    }

    public interface AppStateListener {
        /**
         * @param isAppForeground false when the app went to the background
         * @param durationMs      time spent in the foreground until this change; 0 when coming to
         *                        the foreground
         */
        void onAppStateChanged(boolean isAppForeground, long durationMs);
    }
}
