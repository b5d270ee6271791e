package com.vungle.warren;

/**
 * Stand-in for the Vungle ad SDK (ad services are not rebuilt): play callbacks.
 */
public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
