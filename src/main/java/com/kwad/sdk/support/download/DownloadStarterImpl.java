/*
 * Bridges the SDK's DownloadStarter to the download library: start launches a task for the ad's
 * file URL under the given id, using no other field of DownloadParams.
 */
package com.kwad.sdk.support.download;

import android.content.Context;

import com.kwad.sdk.export.download.DownloadParams;
import com.kwad.sdk.sync.DownloadStarter;
import com.velbeno.download.DownloadTask;
import com.velbeno.download.helper.DownloadLauncher;

final class DownloadStarterImpl implements DownloadStarter {
  @Override
  public void start(Context context, String downloadingId, DownloadParams params) {
    DownloadLauncher.start(context, downloadingId, new DownloadTask.DownloadRequest(params.mFileUrl));
  }
}
