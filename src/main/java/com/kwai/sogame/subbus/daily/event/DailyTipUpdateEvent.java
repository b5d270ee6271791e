/*
 * Marker event with no payload; listeners get only its type.
 */
package com.kwai.sogame.subbus.daily.event;

/**
 * 每日签到tips 更新
 */

public class DailyTipUpdateEvent {
    public DailyTipUpdateEvent(){}
}
