package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK (ad services are not rebuilt): a splash ad; it answers "no ad" at once.
 */
public class SplashAD {
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener) {
        this(activity, container, appId, posId, listener, 0);
    }

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener,
                    int fetchDelay) {
        if (listener != null) {
            listener.onNoAD(AdError.noAdError());
        }
    }
}
