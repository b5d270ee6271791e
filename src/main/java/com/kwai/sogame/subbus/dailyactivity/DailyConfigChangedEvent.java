/*
 * Posted by DailyConfigManager after it replaces its config; fromRemote is true for a network
 * fetch and false for the cached copy.
 */
package com.kwai.sogame.subbus.dailyactivity;

public class DailyConfigChangedEvent {

    public boolean fromRemote;

    public DailyConfigChangedEvent(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
