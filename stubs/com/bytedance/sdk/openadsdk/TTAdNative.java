package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for the Pangle ad SDK (ad services are not rebuilt): requests ads; every request is answered "no ad" (onError).
 */
public class TTAdNative {
    public static final int ERROR_NO_AD = 20001;

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        listener.onError(ERROR_NO_AD, "no ad");
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        loadSplashAd(slot, listener);
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        listener.onError(ERROR_NO_AD, "no ad");
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        listener.onError(ERROR_NO_AD, "no ad");
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        listener.onError(ERROR_NO_AD, "no ad");
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onError(ERROR_NO_AD, "no ad");
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        listener.onError(ERROR_NO_AD, "no ad");
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
