/*
 * Field-free event whose type alone asks to open the notification settings page.
 */
package com.kwai.sogame.subbus.playstation.event;

/**
 * 跳转到通知设置页
 */
public class PSGameGotoNotificationSettingEvent {

    public PSGameGotoNotificationSettingEvent() {
        // DO NOTHING
    }
}
