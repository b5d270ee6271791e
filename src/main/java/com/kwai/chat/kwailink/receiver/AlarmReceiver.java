/*
 * Receives alarm broadcasts, finds the AlarmClock registered under the intent's action, and runs
 * its handler. A handler returning true keeps the clock: it is set again through
 * AlarmClockRegistry only while LinkSwitch is not stopped and the connection is up. Returning
 * false removes the clock from the registry.
 */
package com.kwai.chat.kwailink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.kwailink.base.LinkSwitch;
import com.kwai.chat.kwailink.account.ConnectionManager;
import com.kwai.chat.kwailink.os.alarm.AlarmClock;
import com.kwai.chat.kwailink.os.alarm.AlarmClockRegistry;
import com.kwai.chat.kwailink.os.alarm.AlarmHandler;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * 收到广播，回调指定的alarm 的OnAlarm 方法
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        // An action with no registered clock is dropped with no further effect.
        AlarmClock alarmClock = AlarmClockRegistry.get(action);
        if (alarmClock == null) {
            return;
        }

        AlarmHandler alarmHandler = alarmClock.getHandler();
        if (alarmHandler != null) {
            if (alarmHandler.onAlarm(alarmClock)) {
                // When the link is stopped or disconnected, a true result neither sets the clock
                // again nor removes it.
                if (!LinkSwitch.isStopped()) {
                    // 仅在连接状态下重新设置闹钟
                    if (ConnectionManager.getInstance().isConnected()) {
                        AlarmClockRegistry.set(alarmClock);
                    }
                }
            } else {
                AlarmClockRegistry.remove(alarmClock);
            }
        }
    }
}
