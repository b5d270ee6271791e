/*
 * Event announcing a daily config update, with an isRemote flag.
 */
package com.kwai.sogame.subbus.daily.event;

public class DailyConfigUpdateEvent {
    public boolean isRemote;

    public DailyConfigUpdateEvent(boolean isRemote){
        this.isRemote = isRemote;
    }
}
