/*
 * Keeps the last known sync value and forwards changes to KsSyncManager. Construction asks the
 * manager to refresh its remote state.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.sogame.subbus.kssync.KsSyncManager;

public class SyncSettingHelper {
    /**
     * Stays null until setSyncDefault gives it the server's value; each later read replaces it.
     */
    private Boolean syncEnabled = null;

    public SyncSettingHelper() {
        initSync();
    }

    private void initSync() {
        KsSyncManager.getInstance().refreshRemoteState();
    }

    public void setSyncEnabled(boolean newEnabled) {
        // Nothing is sent before setSyncDefault has run, and passing the current value again sends
        // nothing either.
        if (syncEnabled != null && syncEnabled != newEnabled) {
            KsSyncManager.getInstance().updateSyncSetting(newEnabled);
            syncEnabled = newEnabled;
        }
    }

    public void setSyncDefault(boolean newDefault) {
        syncEnabled = newDefault;
    }
}
