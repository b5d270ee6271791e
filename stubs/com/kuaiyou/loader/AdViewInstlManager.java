package com.kuaiyou.loader;

import android.content.Context;

import com.kuaiyou.loader.loaderInterface.AdViewInstlListener;

/**
 * Stand-in for the AdView ad SDK (ad services are not rebuilt):  interstitial; it has no ad to give, so a request fails at once.
 */
public class AdViewInstlManager {
    private AdViewInstlListener listener;

    public AdViewInstlManager(Context context, String appKey, boolean autoRequest) {
    }

    public void setOnAdViewListener(AdViewInstlListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onAdFailedReceived("No ad available");
        }
    }

    public void showInstl(Context context) {
        if (listener != null) {
            listener.onAdFailedReceived("No ad available");
        }
    }
}
