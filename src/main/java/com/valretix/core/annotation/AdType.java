package com.valretix.core.annotation;

/**
 * 广告类型
 */
public enum AdType {

    /**
     * Each constant is the value an AdPlatform annotation carries.
     */
    TYPE_SPLASH_AD,      //开屏广告

    TYPE_INSET_AD,       //插屏广告

    TYPE_BANNER_AD,      //Banner广告

    TYPE_NATIVE_AD,      //原生广告

    TYPE_REWARD_VIDEO_AD      //激励视频广告
}
