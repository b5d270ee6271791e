/*
 * Registry of TimelineListener instances that fans out time points and time ranges: each dispatch
 * method invokes the matching callback on every registered listener.
 */
package com.velbeno.plugin.magicemoji.component.timeline;

import com.velbeno.plugin.magicemoji.component.ListenerRegistry;

public class TimelineDispatcher extends ListenerRegistry<TimelineListener> {

    public void dispatchTime(long time) {
        for (TimelineListener listener : listeners) {
            listener.onTime(time);
        }
    }

    public void dispatchTimeRange(long delta, long duration) {
        for (TimelineListener listener : listeners) {
            listener.onTimeRange(delta, duration);
        }
    }
}
