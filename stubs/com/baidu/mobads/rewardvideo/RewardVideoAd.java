package com.baidu.mobads.rewardvideo;

import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK (ad services are not rebuilt): a reward video; loading answers "no ad".
 */
public class RewardVideoAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }

    public void show() {
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
