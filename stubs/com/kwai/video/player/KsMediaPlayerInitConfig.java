package com.kwai.video.player;

import android.content.Context;

/**
 * Part of the stand-in for the video/audio player engine: the one-time set-up. The stand-in
 * player needs nothing set up beyond remembering the application context.
 */
public class KsMediaPlayerInitConfig {
    private static Context sContext;

    private KsMediaPlayerInitConfig() {
    }

    public static synchronized void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static synchronized Context getContext() {
        return sContext;
    }
}
