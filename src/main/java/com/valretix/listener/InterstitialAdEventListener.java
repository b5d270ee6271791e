/*
 * Receives interstitial events keyed by tag: cache ready, shown with a dspName, clicked, closed,
 * or failed with error and message.
 */
package com.valretix.listener;

import com.valretix.ValretixAdsError;

public interface InterstitialAdEventListener {
    void onCacheReady(String tag);
    void onAdShow(String tag, String dspName);
    void onAdClick(String tag);
    void onAdClose(String tag);
    void onAdFailed(String tag, ValretixAdsError error, String message);
}
