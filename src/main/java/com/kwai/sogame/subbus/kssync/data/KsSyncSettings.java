/*
 * Public mutable sync settings: auto-sync defaults to off and the popup switch to on.
 */
package com.kwai.sogame.subbus.kssync.data;

public class KsSyncSettings {

    public boolean autoSync = false;
    public String title;
    public long shouldShowTime;

    public boolean hasSynced;

    /**
     * 弹窗开关
     */
    public boolean popEnabled = true;

    public boolean shouldPopGuild;

}
