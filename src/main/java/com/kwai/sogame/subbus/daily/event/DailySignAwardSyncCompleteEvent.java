/*
 * Marker event with no payload; only its type carries the signal.
 */
package com.kwai.sogame.subbus.daily.event;

/**
 * 每日签到奖励同步完成 消息
 */
public class DailySignAwardSyncCompleteEvent {
    public DailySignAwardSyncCompleteEvent() {
    }
}
