package com.kuaiyou.loader.loaderInterface;

/**
 * Stand-in for the AdView ad SDK (ad services are not rebuilt):  interstitial callbacks.
 */
public interface AdViewInstlListener {
    void onAdReady();

    void onAdReceived();

    void onAdDisplayed();

    void onAdClicked();

    void onAdFailedReceived(String reason);

    void onAdClose();
}
