/*
 * Plain holder that pairs a title with a long time value.
 */
package com.kwai.sogame.subbus.kssync.event;

public class SyncTimeInfo {

    public String title;
    public long time;

}
