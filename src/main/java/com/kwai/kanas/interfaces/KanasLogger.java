package com.kwai.kanas.interfaces;

import android.util.Log;

/**
 * Where Kanas reports its own errors; logcat unless the app hands in another.
 */
public interface KanasLogger {
    default void logErrors(Throwable throwable) {
        Log.e("Kanas", "", throwable);
    }
}
