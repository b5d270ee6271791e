package com.uniplay.adsdk;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Uniplay ad SDK (ad services are not rebuilt): an interstitial; loading answers "no ad", it is never ready.
 */
public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String appId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        if (listener != null) {
            listener.onInterstitialAdFailed("no ad");
        }
    }

    public boolean isInterstitialAdReady() {
        return false;
    }

    public void showInterstitialAd(Activity activity) {
    }
}
