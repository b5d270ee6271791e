/*
 * Names where on an ad item a click landed, as int codes 0 to 14 of a source-only annotation. They
 * are declared in order, with none skipped or repeated.
 */
package com.kuaishou.protobuf.ad.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemClickType {
    /**
     * 0 stands for an unknown click type.
     */
    int UNKNOWN_ITEM_CLICK_TYPE = 0;

    // 操作栏点击
    int ACTION_BAR_CLICK = 1;
    // 播放结束点击
    int PLAY_END_CLICK = 2;
    // 标题
    int CAPTION_CLICK = 3;
    // 标题条目
    int CAPTION_ITEM_CLICK = 4;
    // 用户信息栏
    int PROFILE_ITEM_CLICK = 5;
    // 品牌推广条目
    int BRAND_PROMOTION_ITEM_CLICK = 6;
    // 应用下载条
    int APP_DOWNLOAD_ITEM_CLICK = 7;
    // 评论条目
    int COMMENT_ITEM_CLICK = 8;
    // 底部图标按钮
    int BOTTOM_ICON_CLICK = 9;
    // 商家橱窗
    int MERCHANT_SHOWCASE_CLICK = 10;
    // 动态卡片
    int DYNAMIC_CARD_CLICK = 11;
    // 左滑
    int LEFT_SLIDE_CLICK = 12;
    // 头像
    int PORTRAIT_CLICK = 13;
    // 评论
    int COMMENT_CLICK = 14;
}
