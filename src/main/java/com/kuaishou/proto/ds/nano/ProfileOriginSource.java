/*
 * Lists where a user profile was opened from, as int codes for a source-only annotation. The
 * constants are declared out of numeric order, but they cover every number from 0 to 27 exactly
 * once, so the next free code is 28. The names alone don't show this: LIVE_STREAM_CHAT is 5 while
 * LIVE_STREAM_LIVE_CHAT is 6.
 */
package com.kuaishou.proto.ds.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time. The values are inlined into
 * callers, so renumbering one only changes meaning in code compiled afterwards.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ProfileOriginSource {
    /**
     * 未知来源
     */
    int UNKNOWN_SOURCE = 0;

    /**
     * 直播间主播
     */
    int LIVE_STREAM_OWNER = 1;

    /**
     * 直播间榜单
     */
    int LIVE_STREAM_TOP_LIST = 2;

    /**
     * 直播间礼物栏位置1
     */
    int LIVE_STREAM_GIFT_POS1 = 3;

    /**
     * 直播间礼物栏位置2
     */
    int LIVE_STREAM_GIFT_POS2 = 4;

    /**
     * 直播间聊天
     */
    int LIVE_STREAM_LIVE_CHAT = 6;

    /**
     * 直播间其他位置
     */
    int LIVE_STREAM_OTHER_POS = 7;

    /**
     * 视频评论位置
     */
    int PHOTO_COMMENT_POS = 9;

    /**
     * 视频点赞位置
     */
    int PHOTO_LIKE_POS = 10;

    /**
     * 视频其他位置
     */
    int PHOTO_OTHER_POS = 11;

    /**
     * 视频作者位置
     */
    int PHOTO_AUTHOR_POS = 8;

    /**
     * 可能认识的人
     */
    int PYMK = 13;

    /**
     * 用户搜索
     */
   int USER_SEARCH = 12;

    /**
     * 直播间评论
     */
   int LIVE_STREAM_CHAT = 5;

    /**
     * 直播间左滑
     */
    int LIVE_STREAM_SLIDE_TO_LEFT = 15;

    /**
     * 直播PK
     */
    int LIVE_STREAM_LIVE_PK = 17;

    /**
     * 视频左滑
     */
    int PHOTO_SLIDE_TO_LEFT = 16;

    /**
     * 直播PK历史
     */
    int LIVE_PK_HISTORY = 22;

    /**
     * 直播PK榜首用户
     */
    int LIVE_PK_TOP_USER = 23;

    /**
     * 直播粉丝团
     */
    int LIVE_FANS_GROUP = 24;

    /**
     * 直播通用通知
     */
    int LIVE_COMMON_NOTIFICATION = 25;

    /**
     * 直播转盘历史
     */
    int LIVE_WHEEL_DECIDE_HISTORY = 26;

    /**
     * 直播分享红包
     */
    int LIVE_SHARE_RED_PACKET = 27;

    /**
     * 主播之间聊天
     */
    int LIVE_STREAM_LIVE_CHAT_BETWEEN_ANCHORS = 19;

    /**
     * 音乐台主播头像
     */
    int MUSIC_STATION_ANCHOR_AVATER = 20;

    /**
     * 音乐台弹幕卡片
     */
    int MUSIC_STATION_BARRAGE_CARD = 21;

    /**
     * 直播语音聊天室
     */
    int LIVE_STREAM_LIVE_VOICE_PARTY = 18;

    /**
     * 其它
     */
    int OTHER = 14;
}
