/*
 * Event reporting a sync outcome through success, firstSync and synced flags.
 */
package com.kwai.sogame.subbus.kssync.event;

public class SyncResultEvent {

    public boolean success;
    public boolean firstSync;
    public boolean synced;
}
