/*
 * Keeps one process-wide LeakCanary RefWatcher: init installs LeakCanary on the given Application
 * and stores the result, which getRefWatcher then hands out to callers.
 */
package com.kwai.sogame.application;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class LibraryHolder {
    /**
     * Null until init runs. getRefWatcher returns whatever init stored.
     */
    private static RefWatcher library;
    
    public static void init(Application context) {
        library = LeakCanary.install(context);
    }
    
    public static RefWatcher getRefWatcher() {
        return library;
    }
}
