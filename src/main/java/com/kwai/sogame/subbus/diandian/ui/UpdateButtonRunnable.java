/*
 * Applies the entry visibility on the main thread after SyncEntranceRunnable posts it for a
 * changed entryEnabled.
 */
package com.kwai.sogame.subbus.diandian.ui;

class UpdateButtonRunnable implements Runnable {
    final SyncEntranceRunnable parent;
    UpdateButtonRunnable(SyncEntranceRunnable parent){
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.controller.updateEntryVisibility();
    }
}
