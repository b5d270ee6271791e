/*
 * Callback pair receiving a single time, or a delta plus duration, from TimelineDispatcher.
 */
package com.velbeno.plugin.magicemoji.component.timeline;

public interface TimelineListener {
    void onTime(long time);
    void onTimeRange(long delta, long duration);
}
