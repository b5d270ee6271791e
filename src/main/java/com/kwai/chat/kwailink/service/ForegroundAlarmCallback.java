/*
 * Handler given to SimpleClock by KwaiLinkAlarm; each tick is forwarded to notifyAlarm, tagged
 * FOREGROUND, and reports true.
 */
package com.kwai.chat.kwailink.service;

import com.kwai.chat.kwailink.os.alarm.AlarmEvent;
import com.kwai.chat.kwailink.os.alarm.AlarmHandler;

/**
 * 前台心跳包的回调
 */
final class ForegroundAlarmCallback implements AlarmHandler {

    @Override
    public boolean onAlarm(AlarmEvent alarmEvent) {
        KwaiLinkAlarm.notifyAlarm("FOREGROUND");
        return true;
    }
}
