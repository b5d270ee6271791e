package com.valretix.listener;

import com.valretix.IValretixAdsListener;

public interface SplashAdListener extends IValretixAdsListener {
    /**
     * Adds a skip callback to IValretixAdsListener for splash ads.
     */
    void onAdSkip(long skipTime);
}
