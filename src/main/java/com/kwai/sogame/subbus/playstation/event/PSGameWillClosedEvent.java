/*
 * Event form of GameWillCloseParams, with a full constructor and a shorthand that takes only a
 * game id.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GameWillCloseParams;

/**
 * 游戏关闭事件
 *
 */
public class PSGameWillClosedEvent extends GameWillCloseParams {
    public PSGameWillClosedEvent(String gameId, int type, long target, long subType, boolean isForce) {
        super(gameId, type, target, subType, isForce);
    }

    /**
     * Sets type to -123456, target and subType to 0, and isForce to true.
     */
    public PSGameWillClosedEvent(String gameId) {
        super(gameId, -123456, 0L, 0L, true);
    }
}
