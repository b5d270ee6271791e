package com.kwad.sdk.export.api;

import com.kwad.sdk.protocol.model.AdScene;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): every request is answered "no ad".
 */
public class NoAdManager implements AdManager {
    @Override
    public void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NO_AD, "no ad");
        }
    }

    @Override
    public void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NO_AD, "no ad");
        }
    }

    @Override
    public void loadNativeAd(AdScene scene, NativeAdListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NO_AD, "no ad");
        }
    }
}
