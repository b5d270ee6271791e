package com.mintegral.msdk.interstitialvideo.out;

/**
 * Stand-in for the Mintegral ad SDK (ad services are not rebuilt): interstitial video callbacks.
 */
public interface InterstitialVideoListener {
    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String message);

    void onAdShow();

    void onAdClose(boolean isCompleteView);

    void onShowFail(String message);

    void onVideoAdClicked(String unitId);
}
