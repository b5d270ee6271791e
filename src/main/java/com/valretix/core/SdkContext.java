package com.valretix.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide state of the ad layer, set by ValretixAds.init: the application context, the app
 * key, the live ad objects by kind ("video", "interstitial", "native", "dspvideo", ...) and the
 * recently used config keys.
 */
public final class SdkContext {
    public static volatile Context context;
    public static volatile Context appContext;
    public static volatile String appKey;
    public static final Map<String, Object> cache = new ConcurrentHashMap<>();
    public static final List<String> recentKeys = new ArrayList<>();

    private SdkContext() {
    }

    public static void init(Context ctx, String key) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = app;
        appContext = app;
        appKey = key;
    }

    public static void addRecentKey(String key) {
        synchronized (recentKeys) {
            recentKeys.remove(key);
            recentKeys.add(key);
        }
    }
}
