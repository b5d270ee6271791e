/*
 * Handler of the system heartbeat clock: each firing is forwarded to notifyAlarm, tagged SYSTEM,
 * and returns true, so AlarmReceiver sets it again.
 */
package com.kwai.chat.kwailink.service;

import com.kwai.chat.kwailink.os.alarm.AlarmEvent;
import com.kwai.chat.kwailink.os.alarm.AlarmHandler;

/**
 * SystemAlarm 的回调
 */
final class SystemAlarmCallback implements AlarmHandler {

    @Override
    public boolean onAlarm(AlarmEvent alarmEvent) {
        KwaiLinkAlarm.notifyAlarm("SYSTEM");
        return true;
    }
}
