/*
 * Event pairing a title with a long time value.
 */
package com.kwai.sogame.subbus.kssync.event;

public class SyncTimeEvent {

    public String title;
    public long time;

}
