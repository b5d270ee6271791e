/*
 * Plain holder for sync flags, the last sync time, and pop and enabled switches.
 */
package com.kwai.sogame.subbus.kssync.data;

public class SyncSettings {

    public boolean firstSync;
    public boolean hasSynced;
    public boolean showPop = false;
    public boolean enabled = true;
    public long lastSyncTime;
}
