/*
 * Enumerates ad event codes reported by the client, as int constants of a source-only annotation.
 * The codes are grouped under Javadoc headers by where the event happens, such as ad item, photo,
 * landing page, merchant, live room, detail page and event callback. Numbers are not in
 * declaration order, and the groups' ranges interleave. No two constants share a value, so each
 * code maps back to exactly one name.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time. The values are inlined into callers, so
 * changing one only takes effect where callers are recompiled.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdActionType {
    int UNKNOWN_ACTION_TYPE = 0;

    /**
     * 广告条目上报
     */
    // 条目曝光
    int AD_ITEM_IMPRESSION = 1;
    // 条目点击
    int AD_ITEM_CLICK = 2;
    // 条目关闭
    int AD_ITEM_CLOSE = 3;
    int AD_ITEM_NEGATIVE = 4;
    // 底部图标曝光
    int AD_ITEM_BOTTOM_ICON_IMPRESSION = 5;

    // iOS新样式点击
    int AD_ITEM_IOS_NEW_CLICK = 6;
    // 媒体底部条曝光
    int AD_ITEM_MEDIA_BAR_IMPRESSION = 7;
    // 媒体底部条关闭
    int AD_ITEM_MEDIA_BAR_CLOSE = 8;

    /**
     * The download block uses 30 to 36. It is numbered after the photo block's 10 to 29, even
     * though it is declared before that block.
     */
    int AD_ITEM_DOWNLOAD_STARTED = 30;
    int AD_ITEM_DOWNLOAD_COMPLETED = 31;
    int AD_ITEM_DOWNLOAD_INSTALLED = 32;
    int AD_ITEM_DOWNLOAD_PAUSED = 33;
    int AD_ITEM_DOWNLOAD_RESUMED = 34;
    int AD_ITEM_DOWNLOAD_DELETED = 35;
    int AD_ITEM_DOWNLOAD_LOW_STORAGE = 36;

    // 安装提示确认
    int AD_ITEM_INSTALL_NOTICE_CONFIRMED = 45;
    /**
     * 45 and 46 form the install-notice pair, and 37 to 44 are left free.
     */
    int AD_ITEM_INSTALL_NOTICE_CANCELLED = 46;

    /**
     * 视频上报
     */
    // 视频曝光
    int AD_PHOTO_IMPRESSION = 10;
    // 视频点击
    int AD_PHOTO_CLICK = 11;
    // 点赞
    int AD_PHOTO_LIKE = 12;
    // 评论
    int AD_PHOTO_COMMENT = 13;
    // 关注
    int AD_PHOTO_FOLLOW = 14;
    // 分享
    int AD_PHOTO_SHARE = 15;
    // 取消点赞 
    int AD_PHOTO_CANCEL_LIKE = 16;
    // 举报  
    int AD_PHOTO_REPORT = 17;
    // 负反馈
    int AD_PHOTO_NEGATIVE = 18;
    // 取消关注
    int AD_PHOTO_UNFOLLOW = 19;
    // 拉黑
    int AD_PHOTO_BLOCK = 20;
    // 播放3s
    int AD_PHOTO_PLAYED_3S = 21;
    // 播放5s
    int AD_PHOTO_PLAYED_5S = 22;
    // 播放结束
    int AD_PHOTO_PLAYED_END = 23;
    // 重播
    int AD_PHOTO_REPLAYED = 24;
    // 不喜欢
    int AD_PHOTO_HATE = 25;
    // 取消不喜欢
    int AD_PHOTO_CANCEL_HATE = 26;
    // 隐藏视频信息
    int AD_HIDE_PHOTO_INFO = 27;
    // 离开视频
    int AD_PHOTO_LEAVE = 28;
    // 视频50%曝光
    int AD_PHOTO_50_IMPRESSION = 29;
    // 视频50%曝光1s
    int AD_PHOTO_50_IMPRESSION_1S = 71;
    // 模块曝光
    int AD_IMPRESSION_MODULE = 380;
    // 举报提交
    int AD_PHOTO_REPORT_SUBMIT = 70;
    // 视频曝光结束
    int AD_PHOTO_IMPRESSION_END = 387;

    /**
     * 落地页上报
     */
    int AD_LANDING_PAGE_ENTERED = 50;
    /**
     * Landing page codes fill 50 to 57 with no gaps.
     */
    int AD_LANDING_PAGE_LOADED = 51;
    int AD_LANDING_PAGE_CLOSED = 52;
    int AD_LANDING_PAGE_FORM_SUBMITTED = 53;
    int AD_LANDING_PAGE_POP = 54;
    int AD_LANDING_PAGE_UP_SLIDE = 55;
    int AD_LANDING_PAGE_DOWN_SLIDE = 56;
    int AD_LANDING_PAGE_CLICK = 57;

    /**
     * 商家上报
     */
    int AD_MERCHANT_CAPTION_URL_CLICK = 100;
    /**
     * Merchant codes run from 100 to 110. However, 106 and 107 belong to the course constants
     * declared further down, so this block jumps from 105 to 108.
     */
    int AD_MERCHANT_YELLOW_SHOPPING_TROLLEY_IMPRESSION = 101;
    int AD_MERCHANT_YELLOW_SHOPPING_TROLLEY_OPEN = 102;
    int AD_MERCHANT_YELLOW_SHOPPING_TROLLEY_CLOSE = 103;
    int AD_MERCHANT_PHOTO_ITEM_FLOAT_WINDOW_IMPRESSION = 104;
    int AD_MERCHANT_PHOTO_ITEM_FLOAT_WINDOW_CLICK = 105;
    int AD_MERCHANT_PHOTO_ITEM_FLOAT_WINDOW_CLOSE = 108;
    int AD_MERCHANT_THANOS_PHOTO_ITEM_IMPRESSION = 109;
    int AD_MERCHANT_THANOS_PHOTO_ITEM_CLICK = 110;

    // 打开下载中心条目
    int AD_OPEN_DOWNLOAD_CENTER_ITEM = 150;
    // 授信
    int AD_CREDIT_GRANT = 383;
    // 加入购物车
    int EVENT_ADD_SHOPPINGCART = 393;
    // 提交订单
    int EVENT_ORDER_SUBMIT = 394;
    // 订单支付完成
    int EVENT_ORDER_PAIED = 395;

    // 媒体底部条点击
    int AD_ITEM_MEDIA_BAR_CLICK = 381;
    // 媒体底部条详情
    int AD_ITEM_MEDIA_BAR_DETAIL = 382;
    // 品牌置顶曝光
    int AD_BRAND_TOP_IMPRESSION = 388;
    // 网页唤端接收
    int AD_DEEPLINK_EVOCATION_WEB_RECEIVE = 385;
    // 网页唤端成功
    int AD_DEEPLINK_EVOCATION_WEB_SUCCESS = 386;

    /**
     * 直播间item上报
     */
    // 直播间item展示曝光
    int AD_LIVE_IMPRESSION = 60;
    // 点击直播item进入直播间
    int AD_LIVE_CLICK = 61;
    // 播放达到3秒
    int AD_LIVE_PLAYED_3S = 62;
    // 播放达到1分钟
    int AD_LIVE_PLAYED_1M = 63;
    // 播放达到中位数
    int AD_LIVE_PLAYED_MEDIAN = 64;
    // 播放达到均值
    int AD_LIVE_PLAYED_MEAN = 65;
    // 播放结束
    int AD_LIVE_PLAYED_END = 66;
    // 离开直播间
    int AD_LIVE_LEAVE = 67;

    /**
     *直播间上报
     */
    // 关注
    int AD_LIVE_FOLLOW = 300;
    // 点赞
    int AD_LIVE_LIKE = 301;
    // 打赏
    int AD_LIVE_REWARD = 302;
    // 分享
    int AD_LIVE_SHARE = 303;
    // 取关
    int AD_LIVE_CANCEL_FOLLOW = 304;
    // 举报
    int AD_LIVE_REPORT = 305;
    // 不喜欢
    int AD_LIVE_HATE = 306;
    // 直播间购物车点击
    int AD_LIVE_SHOP_CLICK = 307;
    // 商品链接跳转
    int AD_LIVE_SHOP_LINK_JUMP = 308;

    /**
     * 详情页上报
     */
    // 详情页加载
    int AD_NEW_DETAIL_PAGE_LOADED = 210;
    // 关闭详情页
    int AD_DETAIL_PAGE_CLOSED = 160;
    // 详情页点击
    int AD_NEW_DETAIL_PAGE_CLICK = 310;
    // 进入详情页
    int AD_NEW_DETAIL_PAGE_ENTERED = 311;
    // 点击tab
    int AD_NEW_DETAIL_PAGE_TAB_CLICK = 312;
    // 详情页渠道引导曝光
    int AD_NEW_DETAIL_PAGE_GUIDE_IMPRESSION = 313;
    // 详情页渠道引导点击
    int AD_NEW_DETAIL_PAGE_GUIDE_CLICK = 314;
    /**
     * These six take 120 to 125 in sequence.
     */
    int AD_PHOTO_TO_PROFILE = 120;
    int AD_PHOTO_TO_PROFILE_FOLLOW = 121;
    int AD_PHOTO_TO_PROFILE_UNFOLLOW_CLICK = 122;
    int AD_PHOTO_TO_PROFILE_UNFOLLOW_CONFIRM = 123;
    int AD_PHOTO_TO_LIVE = 124;
    int AD_PHOTO_TO_PROFILE_TO_LIVE = 125;
    int AD_PHOTO_INTRO = 200;
    /**
     * 106 and 107 fill the gap left in the merchant block.
     */
    int AD_COURSE_FREE_CONTENT_IMPRESSION = 106;
    int AD_COURSE_FREE_CONTENT_CLICK = 107;

    /**
     * These codes sit outside any header. Every number from 380 to 398 is taken, spread across the
     * photo, media bar, credit, brand, web deeplink, event and ungrouped constants. A new code in
     * that range must be checked against the whole list, not just its neighbours.
     */
    int AD_DELIVERY = 398;
    int AD_EXPAND_COMMENT_DIALOG = 170;
    int AD_CONVERSION = 180;
    int AD_PURCHASE = 190;
    int AD_TEST_EVENT = 397;
    // 注册成功
    int EVENT_REGISTER = 396;


    /**
     * Deeplink上报
     */
    int AD_DEEPLINK_EVOCATION_SUCCESS = 320;
    int AD_DEEPLINK_EVOCATION_FAIL = 321;
    int AD_DEEPLINK_REBOUND_SUCCESS = 322;

    /**
     * 330 stands alone between the 320s and the 340s.
     */
    int AD_KUAIXIANG_NEGATIVE = 330;

    /**
     * poi页上报
     */
    int AD_POI_LABEL_IMPRESSION = 340;
    /**
     * These run 340 to 344 in sequence. 345 is unused, and the pair below takes 346 and 347.
     */
    int AD_POI_LABEL_CLICK = 341;
    int AD_POI_DETAIL_PAGE_IMPRESSION = 342;
    int AD_POI_DETAIL_PAGE_DIAL_CLICK = 343;
    int AD_POI_DETAIL_PAGE_ITEM_CLICK = 344;

    /**
     * 留存数据上报
     */
    int EVENT_NEXTDAY_STAY = 346;
    int EVENT_WEEK_STAY = 347;

    /**
     * 事件回传
     */
    int EVENT_JINJIAN = 384;
    // 激活
    int EVENT_ACTIVE = 389;
    /**
     * The event callback header covers 384 and 389 to 392. The related EVENT_ codes 393 to 396 are
     * declared elsewhere in the list.
     */
    int EVENT_HIGH_QUALITY = 390;
    // 提交表单
    int EVENT_FORM_SUBMIT = 391;
    // 商品页浏览
    int EVENT_GOODS_VIEW = 392;
}
