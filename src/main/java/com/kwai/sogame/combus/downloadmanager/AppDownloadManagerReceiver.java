/*
 * Reacts to connectivity-change broadcasts by resuming or pausing downloads through
 * AppDownloadManager, based on whether a network is available when the background task runs.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;

/**
 * 网络变化时恢复或暂停下载
 */
public class AppDownloadManagerReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      if (Logger.isDebugEnabled()) {
        Logger.debug("AppDownloadManagerReceiver onReceive");
      }
      if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
        // The id lookups and manager calls run on BackgroundExecutor, so onReceive returns without
        // doing database work on the receiver's thread.
        BackgroundExecutor.execute(() -> {
          // Network state is checked inside the task, so it reflects the state when the task runs
          // rather than when the broadcast arrived.
          if (NetworkUtils.isNetworkAvailable(context)) {
            AppDownloadManager.getInstance()
              .resumeDownloads(DownloadRecordQuery.queryPausedIds());
          } else {
            AppDownloadManager.getInstance()
              .pauseDownloads(DownloadRecordQuery.queryActiveDownloadIds());
          }
        });
      }
    }
  }
}
