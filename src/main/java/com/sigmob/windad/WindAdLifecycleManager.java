/*
 * Fans out Android activity lifecycle events to a set of LifecycleListener objects. A single
 * instance, created by initInstance from the first activity passed in, registers one Application
 * callback so that every activity in the app is reported, and each event is forwarded to all
 * listeners. The starting activity is held only weakly, so that listeners added later can be
 * replayed its create and start events without keeping it alive. getInstance returns null until
 * initInstance has run.
 */
package com.sigmob.windad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sigmob.sdk.base.common.LogUtils.Logger;
import com.sigmob.sdk.base.common.eventTrack.EventTracker;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class WindAdLifecycleManager {

    private static WindAdLifecycleManager instance = null;
    @NonNull
    private final Set<LifecycleListener> listeners = new HashSet<>();
    @NonNull
    private final WeakReference<Activity> activityRef;

    /**
     * If registering fails, the error is only logged and the instance still exists, but none of
     * its dispatch methods will ever be called.
     */
    WindAdLifecycleManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
        try {
            registerCallbacks(activity);
        }catch (Throwable e){
            Logger.error(e.getMessage());
        }
    }

    /**
     * Only the first call creates the instance; later calls, even with another activity, are
     * ignored.
     */
    static void initInstance(@NonNull Activity activity) {

        if (instance == null) {
            synchronized (WindAdLifecycleManager.class) {
                if (instance == null) {
                    instance = new WindAdLifecycleManager(activity);
                }
            }
        }
    }

    private void registerCallbacks(Activity activity) {
        // Registered on the Application rather than on the activity, so events from all activities
        // of the app arrive here, not only from the one given.
        Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.verbose("onActivityCreated() called with: activity = [" + activity + "], savedInstanceState = [" + savedInstanceState + "]");
                dispatchCreate(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.verbose("onActivityStarted() called with: activity = [" + activity + "]");
                dispatchStart(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.verbose("onActivityResumed() called with: activity = [" + activity + "]");
                dispatchResume(activity);

            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.verbose("onActivityPaused() called with: activity = [" + activity + "]");
                dispatchPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.verbose("onActivityStopped() called with: activity = [" + activity + "]");
                dispatchStop(activity);

            }

            // Saving instance state is logged but not forwarded, as LifecycleListener has no
            // method for it.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Logger.verbose("onActivitySaveInstanceState() called with: activity = [" + activity + "], outState = [" + outState + "]");

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.verbose("onActivityDestroyed() called with: activity = [" + activity + "]");
                dispatchDestroy(activity);
            }
        });
    }

    final void dispatchCreate(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            listener.onCreate(activity);
        }
    }

    final void dispatchStart(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            listener.onStart(activity);
        }
    }

    final void dispatchPause(@NonNull Activity activity) {
        // Pending tracked events are flushed before the listeners run, on every activity pause.
        EventTracker.getInstance().flush();
        for (LifecycleListener listener : listeners) {
            listener.onPause(activity);
        }
    }

    final void dispatchResume(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            listener.onResume(activity);
        }
    }

    final void dispatchStop(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            listener.onStop(activity);
        }
    }

    public static WindAdLifecycleManager getInstance() {
        return instance;
    }

    final void dispatchDestroy(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    /**
     * Null and already registered listeners are ignored. A newly added listener is sent onCreate
     * and then onStart for the first activity, if it has not been collected, so it catches up on
     * an activity that may already be running; no resume is replayed.
     */
    public void addLifecycleListener(@Nullable LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        if (listeners.add(listener)) {
            Activity activity = activityRef.get();
            if (activity != null) {
                listener.onCreate(activity);
                listener.onStart(activity);
            }
        }
    }

}
