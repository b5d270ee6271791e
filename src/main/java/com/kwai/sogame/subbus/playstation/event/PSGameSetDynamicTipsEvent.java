/*
 * Event form of GameDynamicTipParams: id, roomId, subType, type and tips are forwarded unchanged,
 * in the same order.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GameDynamicTipParams;

/**
 * 设置动态提示事件
 *
 */
public class PSGameSetDynamicTipsEvent extends GameDynamicTipParams {
    public PSGameSetDynamicTipsEvent(String id, long roomId, long subType, int type, String tips) {
        super(id, roomId, subType, type, tips);
    }
}
