package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK (ad services are not rebuilt): an interstitial; loading answers "no ad", it is never ready.
 */
public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }

    public boolean isAdReady() {
        return false;
    }

    public void showAd(Activity activity) {
    }
}
