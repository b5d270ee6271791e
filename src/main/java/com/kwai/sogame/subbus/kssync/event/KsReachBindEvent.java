/*
 * Carries no data; the event's type alone is the signal.
 */
package com.kwai.sogame.subbus.kssync.event;

public class KsReachBindEvent {// 绑定后的通知事件
}
