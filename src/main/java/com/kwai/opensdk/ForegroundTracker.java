/*
 * Tracks whether the app is in the foreground by counting started activities through Application
 * lifecycle callbacks. When the count rises from zero, it picks a start reason and calls the
 * listener with (true, reason, 0). When the count falls to zero, it calls the listener with
 * (false, 0, time since that foreground start). One shared instance holds the count and flags.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static ForegroundTracker instance;

    /**
     * Wall-clock time of the most recent zero-to-one transition; the background duration is
     * measured from it.
     */
    private long foregroundStartMillis;
    private int activityCount = 0;
    /**
     * Set at the first foreground transition and never cleared in this class, so it tells the
     * first foreground apart from every later one.
     */
    private boolean inForeground = false;
    /**
     * Set when any activity is created from saved state, and cleared at each foreground
     * transition.
     */
    private boolean restored = false;

    private ResultListener listener;

    private ForegroundTracker() {
    }

    static ForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker();
                }
            }
        }
        return instance;
    }

    final void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityCreated activity="
                + activity.getClass().getSimpleName());
        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        int previous = activityCount;
        activityCount++;

        // 应用转入前台
        if (previous == 0) {
            // On the first start with no restored activity, both flags are false, giving reason 1.
            // If an activity was recreated from saved state first, the reason is 3. Every later
            // return from the background sees inForeground already true and reports 2.
            int reason;

            if (!inForeground && restored) {
                // app被回收，再次启动
                reason = 3;
            } else {
                // 正常启动
                reason = 1;
            }

            if (inForeground) {
                reason = 2;
            }

            inForeground = true;
            restored = false;

            foregroundStartMillis = System.currentTimeMillis();

            SdkUtils.logVerbose("AppForegroundStatusTracker ", "app is foreground. start mode="
                    + reason);

            if (listener != null) {
                listener.onResult(true, reason, 0L);
            }
        }

        SdkUtils.logVerbose("AppForegroundStatusTracker ", "app is foreground.");
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityStarted activity="
                + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityResumed activity="
                + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityPaused activity="
                + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // A stop with no counted start keeps the count at zero, and the zero check below still
        // fires, so the listener gets a second background report.
        if (activityCount > 0) {
            activityCount--;
        }

        // 所有Activity都转为后台
        if (activityCount == 0) {
            // Example: a foreground start at 10000 ms and the last stop at 25000 ms report a
            // duration of 15000.
            long duration = System.currentTimeMillis() - foregroundStartMillis;

            SdkUtils.logVerbose("AppForegroundStatusTracker ", "app is background. "
                    + "foregroundDurationInMills=" + duration);

            if (listener != null) {
                listener.onResult(false, 0, duration);
            }
        }

        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityStopped activity="
                + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivitySaveInstanceState activity="
                + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityDestroyed activity="
                + activity.getClass().getSimpleName());
    }
}
