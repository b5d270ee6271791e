package com.vungle.warren;

/**
 * Stand-in for the Vungle ad SDK (ad services are not rebuilt): load callbacks.
 */
public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
