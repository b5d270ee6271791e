/*
 * Names the A/B config keys for feed voice recording and for hiding the feed like and comment
 * buttons, and decodes the hide flag.
 */
package com.kwai.sogame.subbus.feed;

/**
 * 功能描述：feed的ab key
 */

public class ABConfigKeyConstants {

    public static final String FEED_RECORD_FORMAT = "feedVoiceAb";

    /**
     * 是否隐藏feed点赞评论
     */
    public static final String HIDE_FEED_INTERACTION_BUTTON = "isHideFeedInteractionButton";

    /**
     * Only the value 1 hides the buttons; 0 or any other number leaves them shown.
     */
    public static boolean isHideFeedInteractionButton(int value) {
        return value == 1;
    }
}
