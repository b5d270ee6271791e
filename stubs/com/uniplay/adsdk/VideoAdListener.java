package com.uniplay.adsdk;

/**
 * Stand-in for the Uniplay ad SDK (ad services are not rebuilt): video callbacks.
 */
public interface VideoAdListener {
    void onVideoAdReady();

    void onVideoAdStart();

    void onVideoAdProgress(int playProgress, int videoLength);

    void onVideoAdComplete();

    void onVideoAdClose();

    void onVideoAdFailed(String errorMsg);
}
