package com.valretix.ads.api;

/**
 * The interaction callback of ValretixFeedAd Sdk.
 */
public interface FeedAdInteractionListener {
    /**
     * Listener to call when the ad is clicked.
     *
     * @param ad The clicked feed ad.
     */
    void onAdClicked(ValretixFeedAd ad);

    /**
     * Listener to call when the ad is shown.
     *
     * @param ad The shown ad.
     */
    void onAdShow(ValretixFeedAd ad);
}
