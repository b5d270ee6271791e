/*
 * Fills one followed-feed status (description, image URL, unread count) from either a status
 * response or a status push protobuf and returns itself, so a request reply and a server push both
 * go through the same parse path. parsePb only forwards to parse, and parsePbArray returns null
 * without building a list.
 */
package com.kwai.sogame.subbus.feed.data;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 关注动态的状态（描述、图片、未读数）
 */
public class FeedFollowedStatus implements IPBParse<FeedFollowedStatus> {
    /**
     * These two key strings are public and mutable, and nothing in this class reads them.
     */
    public static String KEY_IMG_URL = "key_img_url";
    public static String KEY_UNREAD_CNT = "key_unread_cnt";

    public String description; //描述
    public String imageUrl;  //图片地址
    public int unreadCount; //未读数

    @Override
    public FeedFollowedStatus parsePb(Object... pbObjs) {
        return parse(pbObjs);
    }

    @Override
    public ArrayList<FeedFollowedStatus> parsePbArray(Object... pbObjs) {
        return null;
    }

    /**
     * Only the first argument is inspected. The method returns this when it is a response or a
     * push whose status is set, and null otherwise; on a null return the fields keep whatever an
     * earlier call wrote.
     */
    public FeedFollowedStatus parse(Object... pbObjs){
        if (pbObjs != null && pbObjs.length > 0) {
            if (pbObjs[0] instanceof ImGameFeed.FeedFollowedStatusResponse) {
                ImGameFeed.FeedFollowedStatusResponse response = (ImGameFeed.FeedFollowedStatusResponse) pbObjs[0];
                // A missing status returns null instead of an object holding default field values.
                if (response.status != null) {
                    description = response.status.description;
                    imageUrl = response.status.imageUrl;
                    unreadCount = response.status.unreadCount;
                    return this;
                }
            } else if (pbObjs[0] instanceof ImGameFeed.FeedFollowedStatusPush) {
                ImGameFeed.FeedFollowedStatusPush push = (ImGameFeed.FeedFollowedStatusPush) pbObjs[0];
                if (push.status != null) {
                    description = push.status.description;
                    imageUrl = push.status.imageUrl;
                    unreadCount = push.status.unreadCount;
                    return this;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "FeedFollowedStatus{" +
                "description='" + description + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", unreadCount=" + unreadCount +
                '}';
    }
}
