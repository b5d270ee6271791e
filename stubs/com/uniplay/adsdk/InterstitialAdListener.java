package com.uniplay.adsdk;

/**
 * Stand-in for the Uniplay ad SDK (ad services are not rebuilt): interstitial callbacks.
 */
public interface InterstitialAdListener {
    void onInterstitialAdReady();

    void onInterstitialAdShow();

    void onInterstitialAdClick();

    void onInterstitialAdClose();

    void onInterstitialAdFailed(String errorMsg);
}
