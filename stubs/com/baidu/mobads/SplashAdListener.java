package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad SDK (ad services are not rebuilt): splash callbacks.
 */
public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
