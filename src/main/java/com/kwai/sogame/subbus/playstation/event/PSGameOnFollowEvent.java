/*
 * Adds nothing to FollowParams. The constructor forwards uid, callback, activeType and gameId
 * unchanged, in the same way PSGameOnCancelFollowEvent does.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.FollowParams;

/**
 * 游戏侧关注outbound事件
 *
 */
public class PSGameOnFollowEvent extends FollowParams {
    public PSGameOnFollowEvent(String uid, String callback, int activeType, String gameId) {
        super(uid, callback, activeType, gameId);
    }
}
