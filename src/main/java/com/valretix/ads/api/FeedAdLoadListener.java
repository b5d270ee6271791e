/*
 * Callbacks for one feed ad load: the loaded ads, or an error code and message.
 */
package com.valretix.ads.api;

import java.util.List;

public interface FeedAdLoadListener {
    void onAdLoaded(List<ValretixFeedAd> valretixFeedAdList);
    void onAdError(int errCode, String errMsg);
}
