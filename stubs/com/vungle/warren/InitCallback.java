package com.vungle.warren;

/**
 * Stand-in for the Vungle ad SDK (ad services are not rebuilt): start-up callbacks.
 */
public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
