package com.kwai.video.arya;

import android.content.Context;

/**
 * Part of the stand-in for the real-time audio/video engine: hands out engine instances.
 */
public class AryaManager {
    private static final AryaManager INSTANCE = new AryaManager();

    private AryaManager() {
    }

    public static AryaManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new engine bound to the context.
     */
    public Arya createArya(Context context) {
        Arya arya = new Arya();
        arya.setContext(context);
        return arya;
    }
}
