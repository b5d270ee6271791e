package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the Baidu ad SDK (ad services are not rebuilt): a splash ad; it answers "no ad" at once.
 */
public class SplashAd {
    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }

    public static void setMaxVideoCacheCapacityMb(int megabytes) {
    }
}
