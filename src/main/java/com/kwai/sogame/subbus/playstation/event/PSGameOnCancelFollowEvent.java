/*
 * Adds nothing to FollowParams. The constructor forwards uid, callback, activeType and gameId
 * unchanged, in the same way PSGameOnFollowEvent does.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.FollowParams;

/**
 * 游戏侧取消关注outbound事件
 *
 */
public class PSGameOnCancelFollowEvent extends FollowParams {
    public PSGameOnCancelFollowEvent(String uid, String callback, int activeType, String gameId) {
        super(uid, callback, activeType, gameId);
    }
}
