/*
 * Defines integer codes for the share targets and action strings for five of them, with
 * sharePlatform mapping each action to its code. The map is built during Platform's class
 * initialization; the action strings it reads are compile-time constants, so declaring them after
 * the map does no harm.
 */
package com.kwai.chat.components.myshare.base;

import java.util.Map;

/**
 * 分享的平台
 */
public class Platform {
    /**
     * Codes run from 1 to 11 without gaps; only codes 1 to 5 have an action string and a
     * sharePlatform entry.
     */
    public static final int WEI_BO = 1;
    public static final int WEI_XIN_SESSION = 2;

    /**
     * 微信朋友圈
     */
    public static final int WEI_XIN_TIMELINE = 3;

    public static final int QQ = 4;

    /**
     * QQ空间
     */
    public static final int QQ_ZONE = 5;

    public static final int KAKAO = 6;

    public static final int ZALO = 7;

    public static final int FACEBOOK = 8;

    public static final int MESSENGER = 9;

    public static final int GOOGLE = 10;

    /**
     * No action maps to KAKAO through TWITTER, so sharePlatform never returns codes 6 to 11.
     */
    public static final int TWITTER = 11;

    /**
     * Action -- Platform 映射
     */
    public static final Map<String, Integer> sharePlatform = new SharePlatformMap();

    /**
     * QQ 分享 Action
     */
    public static final String QQ_ACTION = "QQ_ACTION";

    /**
     * QQ 空间分享 Action
     */
    public static final String QQ_ZONE_ACTION = "QQ_ZONE_ACTION";

    /**
     * 微信分享 Action
     */
    public static final String WEI_XIN_SESSION_ACTION = "WEI_XIN_SESSION_ACTION";

    /**
     * 微信朋友圈分享 Action
     */
    public static final String WEI_XIN_TIMELINE_ACTION = "WEI_XIN_TIMELINE_ACTION";

    /**
     * 微博分享 Action
     */
    public static final String WEI_BO_ACTION = "WEI_BO_ACTION";
}
