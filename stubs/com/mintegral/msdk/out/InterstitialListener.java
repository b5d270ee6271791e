package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral ad SDK (ad services are not rebuilt): interstitial callbacks.
 */
public interface InterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String message);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String message);

    void onInterstitialClosed();

    void onInterstitialAdClick();
}
