/*
 * Offers two download paths: startDownload hands an ad's parameters to the DownloadStarter
 * registered with KsAdSDK and does nothing when none is registered. downloadFile fetches a URL
 * into a file asynchronously through the shared HTTP client, with FileWriteCallback writing the
 * body and notifying the listener.
 */
package com.kwad.sdk.support;

import android.content.Context;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.http.HttpClientHolder;
import com.kwad.sdk.export.download.DownloadParams;
import com.kwad.sdk.protocol.model.AdInfo;
import com.kwad.sdk.sync.DownloadStarter;

import java.io.File;

import okhttp3.Request;

public class DownloadHelper {
  public static void startDownload(Context context, AdInfo adInfo) {
    DownloadStarter downloadStarter = KsAdSDK.getSyncManager();
    if (downloadStarter != null) {
      DownloadParams params = DownloadParams.transfrom(adInfo);
      downloadStarter.start(context, params.mDownloadid, params);
    }
  }

  public static void downloadFile(String url, String path, final DownloadListener downloadListener) {
    final File targetFile = new File(path);
    // Any existing file at the path counts as already downloaded, whatever its content: the
    // listener gets onFinished synchronously and no request is made.
    if (targetFile.exists()) {
      {
        if (downloadListener != null) {
          downloadListener.onFinished(targetFile);
        }
        return;
      }
    }
    Request request = null;
    try {
      request = new Request.Builder().url(url).build();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // If the builder rejects the URL, request stays null and the method returns without calling
    // either listener method.
    if (request == null) {
      return;
    }
    HttpClientHolder.getClient().newCall(request).enqueue(new FileWriteCallback(targetFile, downloadListener));
  }

  /**
   * Callbacks for downloadFile; on the network path they run on the HTTP client's callback thread,
   * not the caller's.
   */
  public interface DownloadListener {
    void onFailed();

    void onFinished(File file);
  }
}
