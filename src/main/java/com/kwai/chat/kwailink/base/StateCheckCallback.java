/*
 * Timer callback that forwards every firing to RuntimeStateManager.onTimerFired and returns true
 * for each event.
 */
package com.kwai.chat.kwailink.base;

import com.kwai.chat.kwailink.os.timer.TimerCallback;
import com.kwai.chat.kwailink.os.timer.TimerEvent;

final class StateCheckCallback implements TimerCallback {

    @Override
    public boolean onTimer(TimerEvent event) {
        RuntimeStateManager.onTimerFired();
        return true;
    }
}
