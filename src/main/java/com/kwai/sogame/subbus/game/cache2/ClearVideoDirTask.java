/*
 * Deletes every entry directly inside the manager's video folder on whichever thread runs it. It
 * does nothing when the folder path is unset or the folder is missing, and it logs failures
 * instead of throwing them.
 */
package com.kwai.sogame.subbus.game.cache2;

import java.io.File;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.FileUtils;

class ClearVideoDirTask implements Runnable {

    final GameVideoRecordManager manager;

    ClearVideoDirTask(GameVideoRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (manager.videoDir == null) return;

            File file = new File(manager.videoDir);
            if (!file.exists()) return;

            // Any exception ends the loop, so children after the failing one are left in place.
            for (File child : file.listFiles()) {
                FileUtils.delete(child);
            }
        } catch (Exception e) {
            Logger.e("GameVideoRecordMgr", e.getMessage());
        }
    }
}
