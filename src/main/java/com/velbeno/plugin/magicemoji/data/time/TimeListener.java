/*
 * Callback that gets the current time on each tick and a start time with duration.
 */
package com.velbeno.plugin.magicemoji.data.time;

public interface TimeListener {
    void onTick(long currentTimeMs);
    void onTimeRange(long startTimeMs, long duration);
}
