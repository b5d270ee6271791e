package com.vungle.warren;

import android.content.Context;

/**
 * Stand-in for the Vungle ad SDK (ad services are not rebuilt): start-up succeeds; loading answers "no ad", nothing can be played.
 */
public final class Vungle {
    private static volatile boolean sInitialized;

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        sInitialized = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (callback != null) {
            callback.onError(placementId, new IllegalStateException("no ad"));
        }
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (callback != null) {
            callback.onError(placementId, new IllegalStateException("no ad"));
        }
    }
}
