package com.google.android.gms.ads.reward;

/**
 * Stand-in for the AdMob ad SDK (ad services are not rebuilt): the reward of a watched video.
 */
public interface RewardItem {
    String getType();

    int getAmount();
}
