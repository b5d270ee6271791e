/*
 * Attaches a FloatingView to activity changes. newBuilder takes the application context, the
 * LaunchBuilder records the view and an activity filter, and start hands the builder to the
 * ActivityWatcher singleton.
 */
package com.valretix.ads.checker.view;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

public class CheckerLauncher {
    private CheckerLauncher() {
    }

    public static LaunchBuilder newBuilder(Context context) {
        // ActivityWatcher accepts only an Application, so any other context is swapped for its
        // application context here.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        return new LaunchBuilder(context);
    }

    public static class LaunchBuilder {
        Context context;
        FloatingView view;
        boolean showOnMatch;
        Class[] activityClasses;

        LaunchBuilder(Context context) {
            this.context = context;
        }

        public LaunchBuilder setView(FloatingView view) {
            this.view = view;
            return this;
        }

        public LaunchBuilder setActivityFilter(
                boolean showOnMatch,
                @Nullable Class... activityClasses
        ) {
            this.showOnMatch = showOnMatch;
            this.activityClasses = activityClasses;
            return this;
        }

        /**
         * Each call adds another registration. Without setActivityFilter the filter is null and
         * showOnMatch is false, so the view is shown on every resumed activity.
         */
        public void start() {
            if (context == null) {
                throw new IllegalArgumentException("Context has not been set!");
            }
            if (view == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            ActivityWatcher.getInstance(context).register(this);
        }
    }
}
