/*
 * Integer codes for the two supported ad formats, with helpers that compare a raw int against each
 * code.
 */
package com.kwai.chat.components.myads.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdsTypeEnum {
    /**
     * 激励视频
     */
    public static final int ADS_TYPE_REWARD_VIDEO = 1;

    /**
     * 插屏视频
     */
    public static final int ADS_TYPE_FULL_SCREEN_VIDEO = 2;

    /** The ad types above, as an int annotation. */
    @IntDef({ADS_TYPE_REWARD_VIDEO, ADS_TYPE_FULL_SCREEN_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdsType {
    }

    /**
     * True only for exactly 1; any other value, including 2 or 0, gives false.
     */
    public static boolean isRewardVideo(int adsType){
        return ADS_TYPE_REWARD_VIDEO == adsType;
    }

    public static boolean isFullScreenVideo(int adsType){
        return ADS_TYPE_FULL_SCREEN_VIDEO == adsType;
    }
}
