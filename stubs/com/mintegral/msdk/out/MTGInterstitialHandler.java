package com.mintegral.msdk.out;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Mintegral ad SDK (ad services are not rebuilt): an interstitial; preloading answers "no ad" and nothing can be shown.
 */
public class MTGInterstitialHandler {
    private InterstitialListener listener;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        if (listener != null) {
            listener.onInterstitialLoadFail("no ad");
        }
    }

    public void show() {
        if (listener != null) {
            listener.onInterstitialShowFail("no ad");
        }
    }
}
