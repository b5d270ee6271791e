/*
 * Keeps a local copy of the sync switch and passes a change to KsSyncManager only when it differs
 * from that copy.
 */
package com.kwai.sogame.combus.setting.presenter;

import com.kwai.sogame.subbus.kssync.KsSyncManager;

public class SyncSetPresenter {
    private static final String TAG = "Ks_sync";
    /**
     * Null until setLocalValue supplies the first known state. While it is null, changeSyncSet
     * ignores every request, and later setLocalValue calls do not overwrite it.
     */
    private Boolean localSwitch = null;

    public SyncSetPresenter() {
        initState();
    }

    private void initState() {
        KsSyncManager.getInstance().getSyncState();
    }

    public void changeSyncSet(boolean bOn) {
        if (localSwitch == null) {
            return;
        }
        if (localSwitch == bOn) {
            return;
        }
        KsSyncManager.getInstance().updateSyncSetting(bOn);
        localSwitch = bOn;
    }

    public void setLocalValue(boolean localOn) {
        if (localSwitch == null) {
            localSwitch = localOn;
        }
    }
}
