/*
 * Listener for reward-video ads that extends VideoAdListener2 with callbacks for show, click,
 * close and reward earned.
 */
package com.sigmob.sdk.rewardVideoAd;

import com.sigmob.sdk.base.common.VideoAdListener2;

interface RewardVideoAdCallback extends VideoAdListener2 {

    void onAdShowed();

    void onAdClicked();

    void onAdClosed2();

    void onRewardEarned();
}
