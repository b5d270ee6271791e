package com.valretix;

/**
 * Events of one ad: ready, shown, failed, closed (with how it ended) and clicked.
 */
public interface IValretixAdsListener {
    void onAdsReady(String id);

    void onAdsPresent(String id);

    void onAdsFailure(String id, ValretixAdsError error, String msg);

    void onAdsDismissed(String id, ValretixAds.FinishState finishState);

    void onAdsClick(String id);
}
