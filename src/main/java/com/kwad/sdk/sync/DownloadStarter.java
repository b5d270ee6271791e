/*
 * Contract for launching a download identified by an id and described by DownloadParams.
 */
package com.kwad.sdk.sync;

import android.content.Context;

import com.kwad.sdk.export.download.DownloadParams;

public interface DownloadStarter {
  void start(Context context, String downloadingId, DownloadParams params);
}
