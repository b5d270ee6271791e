/*
 * Carries an action type and a feed id. TYPE_CLEAR is 1, and TYPE_DEFAULT is 0, the implicit value
 * of an unassigned static int.
 */
package com.kwai.sogame.subbus.chat.event;

/**
 * 返回feed列表的动作
 *
 */


public class FeedItemChatEvent {
    public static int TYPE_CLEAR = 1; //清除评论数据
    private static int TYPE_DEFAULT; //默认

    public int type = TYPE_DEFAULT;
    public String feedId = "";

    public FeedItemChatEvent(int type, String feedId) {
        this.type = type;
        this.feedId = feedId;
    }
}
