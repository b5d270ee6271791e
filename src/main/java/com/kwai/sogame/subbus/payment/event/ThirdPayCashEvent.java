/*
 * Event holding a content string in a public field set at construction.
 */
package com.kwai.sogame.subbus.payment.event;

public class ThirdPayCashEvent {
    public String content;

    public ThirdPayCashEvent(String content) {
        this.content = content;
    }
}
