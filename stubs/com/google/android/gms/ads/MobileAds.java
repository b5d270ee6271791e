package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the AdMob ad SDK (ad services are not rebuilt): start-up and the reward video object.
 */
public final class MobileAds {
    private static final RewardedVideoAd REWARDED = new RewardedVideoAd();

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return REWARDED;
    }
}
