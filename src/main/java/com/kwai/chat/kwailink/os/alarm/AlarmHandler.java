package com.kwai.chat.kwailink.os.alarm;

/**
 * Runs when an alarm fires; returning true keeps the alarm (it is armed again), false ends it.
 */
public interface AlarmHandler {
    boolean onAlarm(AlarmEvent alarmEvent);
}
