package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Stand-in for the Unity Ads SDK (ad services are not rebuilt): no placement ever fills.
 */
public final class UnityAds {
    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum PlacementState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }

    private static IUnityAdsExtendedListener sListener;

    private UnityAds() {
    }

    public static boolean isSupported() {
        return true;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener listener) {
        sListener = listener;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
        if (sListener != null) {
            sListener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "no ad");
        }
    }
}
