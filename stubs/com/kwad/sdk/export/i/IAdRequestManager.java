package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): how ads are requested and their answer.
 */
public interface IAdRequestManager {
    /** Error code of an answer without ads. */
    int ERROR_NO_AD = 40003;

    void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener);

    void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener);

    void loadNativeAd(AdScene scene, NativeAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }
}
