/*
 * Carries no data; only its class distinguishes it from other events.
 */
package com.kwai.sogame.combus.event;

/**
 * 空事件
 *
 */
public class EmptyEvent {
    public EmptyEvent() {
    }
}
