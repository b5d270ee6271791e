package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad SDK (ad services are not rebuilt): interstitial callbacks.
 */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
