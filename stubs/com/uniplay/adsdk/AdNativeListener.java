package com.uniplay.adsdk;

/**
 * Stand-in for the Uniplay ad SDK (ad services are not rebuilt): native ad callbacks.
 */
public interface AdNativeListener {
    void onAdRecieved(String requestId, NativeAdInfo info);

    void onAdFailed(String reason);
}
