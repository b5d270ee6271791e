/*
 * Event form of ReadyParams that carries only the id passed to the parent constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ReadyParams;

/**
 * 游戏创建成功通知
 *
 */
public class PSGameReadyEvent extends ReadyParams {
    public PSGameReadyEvent(String id) {
        super(id);
    }
}
