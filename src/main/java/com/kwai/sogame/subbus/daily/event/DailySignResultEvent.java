/*
 * Carries one public success flag, set by the constructor and readable or writable directly by
 * whoever holds the instance.
 */
package com.kwai.sogame.subbus.daily.event;

public class DailySignResultEvent {
    public boolean success;

    public DailySignResultEvent(boolean success) {
        this.success = success;
    }
}
