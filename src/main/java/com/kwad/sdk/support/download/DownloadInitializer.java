/*
 * Sets up the download module: init configures the DownloadManager with the SDK's download
 * directory, attaches one shared status listener, and registers a DownloadStarterImpl with KsAdSDK
 * so DownloadHelper.startDownload can launch tasks. The listener turns task callbacks into
 * DownloadEvents keyed by a hash of the task URL, so events for one URL share a key whichever task
 * produced them. Block-completed, pending, connected, warn and low-storage callbacks are ignored.
 */
package com.kwad.sdk.support.download;

import android.content.Context;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.core.storage.DownloadDirProvider;
import com.kwad.sdk.utils.UrlHasher;
import com.kwad.sdk.export.download.DownloadEvents;
import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadTask;

/**
 * 初始化下载module
 */
public class DownloadInitializer {

  /**
   * A single static instance, so every init call passes this same object to addListener.
   */
  private static final DownloadStatusListener statusListener = new DownloadStatusListener();
  public static void init(Context context) {
    DownloadManager.init(context, DownloadDirProvider.getDownloadDir(context), null);
    DownloadManager instance = DownloadManager.getInstance();
    instance.addListener(statusListener);
    KsAdSDK.setSyncManager(new DownloadStarterImpl());
  }

  public static class DownloadStatusListener extends DownloadListener {
    @Override
    public void onBlockCompleted(DownloadTask task) throws Throwable {

    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
      // Errors go out with a fixed code of 0; the Throwable itself is not forwarded.
      DownloadEvents.onFailed(getTaskKey(task), 0);
    }

    @Override
    public void onPending(DownloadTask task, int soFar, int total) {

    }

    @Override
    public void onConnected(DownloadTask task, String filePath, boolean quickResumed, int soFar, int total) {

    }

    @Override
    public void onProgress(DownloadTask task, int soFar, int total) {
      // Percentage is truncated toward zero, e.g. 512 of 2048 bytes gives 25; float math avoids
      // int overflow of soFar * 100, and a zero or negative total gives 0 rather than dividing by
      // it.
      int progress = total > 0 ? (int)(soFar * 100f / total) : 0;
      DownloadEvents.onProgress(getTaskKey(task), progress);
    }

    @Override
    public void onCompleted(DownloadTask task) {
      DownloadEvents.onFinished(getTaskKey(task), task.getTargetFilePath());
    }

    @Override
    public void onStarted(DownloadTask task) {
      // onStarted is forwarded only when the task's so-far byte count is 0, so a task starting
      // with bytes already counted reports no new start.
      if (task.getSmallFileSoFarBytes() == 0) {
        DownloadEvents.onStarted(getTaskKey(task));
      }
    }

    @Override
    public void onPaused(DownloadTask task, int soFar, int total) {
      DownloadEvents.onPaused(getTaskKey(task));
    }

    @Override
    public void onWarn(DownloadTask task) {

    }

    @Override
    public void onResumed(DownloadTask task) {
      DownloadEvents.onResumed(getTaskKey(task));
    }

    @Override
    public void onLowStorage(DownloadTask task) {

    }

    private String getTaskKey(DownloadTask downloadTask) {
      return UrlHasher.hash(downloadTask.getUrl());
    }

    @Override
    public void onCanceled(DownloadTask task, int soFar, int total) {
      DownloadEvents.onCanceled(getTaskKey(task));
    }
  }
}
