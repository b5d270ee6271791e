/*
 * A process-wide listener on the Application's activity lifecycle that drives the registered
 * floating views. Each registration pairs a view with an activity filter. When any activity
 * resumes, each non-persistent view is shown if its filter matches and hidden if not. When any
 * activity pauses, every registered view, persistent ones included, is detached from the window.
 */
package com.valretix.ads.checker.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

    private static ActivityWatcher instance = null;

    /**
     * The first call's context creates the one instance and registers it with the Application;
     * later calls ignore their argument.
     */
    static public ActivityWatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ActivityWatcher.class) {
                if (instance == null) {
                    instance = new ActivityWatcher(context);
                }
            }
        }
        return instance;
    }

    private List<WatchedRegistration> registrations = new ArrayList<>();

    private ActivityWatcher(Context context) {
        // Only an Application can register lifecycle callbacks, so any other Context fails here;
        // CheckerLauncher passes the application context for this reason.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Can't register ActivityLifecycleCallbacks");
        }
        ((Application) context).registerActivityLifecycleCallbacks(this);
    }

    public void register(CheckerLauncher.LaunchBuilder launchBuilder) {
        this.registrations.add(new WatchedRegistration(launchBuilder));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (final WatchedRegistration registration : registrations) {
            if (!registration.view.isPersistent()) {
                if (registration.matches(activity)) {
                    registration.view.show();
                } else {
                    registration.view.hide();
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (final WatchedRegistration registration : registrations) {
            registration.view.detach();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private class WatchedRegistration {
        FloatingView view;
        boolean showOnMatch;
        Class[] activityClasses;

        WatchedRegistration(CheckerLauncher.LaunchBuilder launchBuilder) {
            showOnMatch = launchBuilder.showOnMatch;
            view = launchBuilder.view;
            activityClasses = launchBuilder.activityClasses;
        }

        /**
         * Returns true when the view should show. With showOnMatch true and classes {A}, an
         * instance of A or a subclass gives true and any other activity gives false; showOnMatch
         * false inverts both. A null filter counts as no match and gives !showOnMatch, so with the
         * default false the view shows on every activity.
         */
        private boolean matches(Activity activity) {
            if (activityClasses == null) {
                return !showOnMatch;
            }
            for (Class aClass : activityClasses) {
                if (aClass.isInstance(activity)) {
                    return showOnMatch;
                }
            }
            return !showOnMatch;
        }
    }
}
