/*
 * Event with one flag: DailyConfigManager posts false after applying cached config and true after
 * a server refresh.
 */
package com.kwai.sogame.subbus.dailyconfig;

public class DailyConfigEvent {
    public boolean shown;
    public DailyConfigEvent(boolean shown) {
        this.shown = shown;
    }
}
