package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK (ad services are not rebuilt): the one TTAdManager of the process.
 */
public final class TTAdManagerFactory {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdManagerFactory() {
    }

    public static TTAdManager getInstance(Context context) {
        return MANAGER;
    }
}
