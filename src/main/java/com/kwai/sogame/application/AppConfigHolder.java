/*
 * Stores a static FragmentTracker built from the Application by init; getConfig returns null until
 * init has run.
 */
package com.kwai.sogame.application;

import android.app.Application;

import app.core.AppInitHelper;
import app.core.FragmentTracker;

public class AppConfigHolder {
    private static FragmentTracker config;

    public static void init(Application application) {
        config = AppInitHelper.createFragmentTracker(application);
    }

    public static FragmentTracker getConfig() {
        return config;
    }
}
