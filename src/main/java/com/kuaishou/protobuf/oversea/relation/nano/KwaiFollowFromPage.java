/*
 * Lists the integer codes for the pages named in its own comments as constants on an annotation
 * kept only in source, so only the int values remain after compilation. Codes 0 to 30 run without
 * gaps, then 31, 32 and 39 are unused. Codes 40 to 48 are taken by the REMAIN constants, and the
 * highest code, 63, is declared ahead of them.
 */
package com.kuaishou.protobuf.oversea.relation.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KwaiFollowFromPage {

    /**
     * 未定义
     */
    int UNDEFINE = 0;

    /**
     * 推荐用户
     */
    int RECOMMEND_USER = 1;

    /**
     * 搜索用户
     */
    int SEARCH_USER = 2;

    /**
     * 关注的人
     */
    int USER_FOLLOWING = 3;

    /**
     * 粉丝列表
     */
    int USER_FAN = 4;

    /**
     * 新闻界面
     */
    int NEWS = 5;

    /**
     * message界面
     */
    int MESSAGE = 6;

    /**
     * 直播
     */
    int LIVE_STREAM = 7;

    /**
     * 首页热门
     */
    int HOT = 8;

    /**
     * 首页附近
     */
    int NEARBY = 9;

    /**
     * 推荐关注常用联系人界面
     */
    int RECOMMEND_CONTACT_USER = 10;

    /**
     * 推荐关注Facebook好友
     */
    int RECOMMEND_FACEBOOK_USER = 11;

    /**
     * 推荐关注微博好友
     */
    int RECOMMEND_SINA_USER = 12;

    /**
     * 推荐关注Twitter好友
     */
    int RECOMMEND_TWITTER_USER = 13;

    /**
     * 点赞人列表
     */
    int PHOTO_LIKER = 14;

    /**
     * 话题界面
     */
    int TAG = 15;

    /**
     * 关注页面
     */
    int FOLLOW = 16;

    /**
     * 通知列表
     */
    int NOTICE = 17;

    /**
     * 推荐关注
     */
    int RECOMMEND_USER_FOLLOW = 18;

    /**
     * 推荐关注更多
     */
    int RECOMMEND_USER_FOLLOW_MORE = 19;

    /**
     * 个人页更多关注
     */
    int RECOMMEND_USER_PROFILE = 20;

    /**
     * 推荐关注更多
     */
    int RECOMMEND_USER_PROFILE_MORE = 21;

    /**
     * 你可能感兴趣的人
     */
    int RECOMMEND_USER_ERESTED = 22;

    /**
     * 个人主页
     */
    int PROFILE = 23;

    /**
     * 漫游城市推荐
     */
    int ROAM_CITY = 24;

    /**
     * 推荐关注QQ好友
     */
    int RECOMMEND_QQ_USER = 25;

    /**
     * 扫描二维码
     */
    int SCAN_QR_CODE = 26;

    /**
     * 话题详情（话题描述）
     */
    int TOPIC_DESCRIPTION = 27;

    int BROADCAST_GIFT_BANNER = 28;

    /**
     * 推荐关注VK好友
     */
    int RECOMMEND_VK_USER = 29;

    int DRAFT = 30;

    /**
     * 消息界面 内容分享 的关注
     */
    int MESSAGE_SHARE = 33;

    int WEB = 34;
    int MESSAGE_SHARE_LIVE = 35;
    int HOME = 36;
    int LOGIN = 37;
    /**
     * 音乐页，关注
     */
    int MUSIC = 38;

    /**
     * 首页我的关注tab
     */
    int MY_FOLLOWING = 49;

    /**
     * OVERSEA_LIVE is 63, far above the other codes and out of numeric order.
     */
    int OVERSEA_LIVE = 63;

    /**
     * REMAIN_01 to REMAIN_09 hold 40 to 48 in order, between MUSIC (38) and MY_FOLLOWING (49).
     * Java accepts two constants with the same int value, so a new code must avoid these values by
     * hand.
     */
    int REMAIN_01 = 40;
    int REMAIN_02 = 41;
    int REMAIN_03 = 42;
    int REMAIN_04 = 43;
    int REMAIN_05 = 44;
    int REMAIN_06 = 45;
    int REMAIN_07 = 46;
    int REMAIN_08 = 47;
    int REMAIN_09 = 48;
}
