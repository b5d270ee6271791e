package com.kwad.sdk.export.i;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): a loaded reward video.
 */
public interface KsRewardVideoAd {
    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, Bundle options);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoPlayError(int errorCode, int extra);

        void onRewardVerify();
    }
}
