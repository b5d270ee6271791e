package com.kwai.sogame.subbus.playstation.event;

/**
 * 停止所有音效事件
 *
 */
public class PSGameStopAllPlayEffectEvent {
}
