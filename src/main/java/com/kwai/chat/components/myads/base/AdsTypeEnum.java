package com.kwai.chat.components.myads.base;

/**
 * Ad type codes used as adsType; any other value matches neither check below.
 */
public class AdsTypeEnum {
    /**
     * 激励视频
     */
    public static final int ADS_TYPE_REWARD_VIDEO = 1;

    /**
     * 插屏视频
     */
    public static final int ADS_TYPE_FULL_SCREEN_VIDEO = 2;

    public static boolean isRewardVideo(int adsType){
        return ADS_TYPE_REWARD_VIDEO == adsType;
    }

    public static boolean isFullScreenVideo(int adsType){
        return ADS_TYPE_FULL_SCREEN_VIDEO == adsType;
    }
}
