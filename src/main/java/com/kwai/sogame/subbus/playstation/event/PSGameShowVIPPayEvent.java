/*
 * Carries no data; only its type tells receivers what was requested.
 */
package com.kwai.sogame.subbus.playstation.event;

/**
 * H5显示VIP支付事件
 *
 */
public class PSGameShowVIPPayEvent {
    public PSGameShowVIPPayEvent() {
    }
}
