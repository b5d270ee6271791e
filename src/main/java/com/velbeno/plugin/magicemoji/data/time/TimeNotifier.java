/*
 * Sends time events to the registered TimeListeners: notifyTick passes the current time and
 * notifyTimeRange a start and a duration. Each listener is called in turn from the inherited
 * observers collection.
 */
package com.velbeno.plugin.magicemoji.data.time;

import com.velbeno.plugin.magicemoji.data.ObserverList;

public class TimeNotifier extends ObserverList<TimeListener> {
    public void notifyTick(long currentTime) {
        for ( TimeListener listener : observers ) {
            listener.onTick(currentTime);
        }
    }

    public void notifyTimeRange(long startTime, long duration) {
        for ( TimeListener listener : observers ) {
            listener.onTimeRange(startTime, duration);
        }
    }
}
