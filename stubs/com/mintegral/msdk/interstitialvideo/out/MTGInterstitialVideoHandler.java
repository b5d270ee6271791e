package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

/**
 * Stand-in for the Mintegral ad SDK (ad services are not rebuilt): an interstitial video; loading answers "no ad".
 */
public class MTGInterstitialVideoHandler {
    private InterstitialVideoListener listener;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
    }

    public void setRewardVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onVideoLoadFail("no ad");
        }
    }

    public void show() {
        if (listener != null) {
            listener.onShowFail("no ad");
        }
    }
}
