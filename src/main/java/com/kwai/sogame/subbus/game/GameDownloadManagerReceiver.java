/*
 * Reacts to connectivity broadcasts by pausing or resuming game downloads. The work runs on a
 * background executor, where network availability is checked. When the network is up, the paused
 * ids held by DownloadRecordHelper are resumed; when it is down, the running ids are paused. Other
 * actions are ignored.
 */
package com.kwai.sogame.subbus.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.game.downloadrecord.DownloadRecordHelper;

public class GameDownloadManagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("GameDownloadManagerReceiver onReceive");
        }
        // A null intent has no action to check, so it is dropped before getAction is called.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // onReceive runs on the main thread, so the network check and the record lookups are
            // moved off it.
            BackgroundExecutor.execute(() -> {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Downloads paused when the network went away are resumed.
                    GameDownloadManager.getInstance().resumeDownloads(
                            DownloadRecordHelper.getPausedDownloadIds());
                } else {
                    // Pausing the running downloads here places them in the paused list, which the
                    // available-network branch later resumes.
                    GameDownloadManager.getInstance().pauseDownloads(
                            DownloadRecordHelper.getRunningDownloadIds());
                }
            });
        }
    }
}
