/*
 * OkHttp callback that streams a response body into a fixed file in 2048-byte chunks and reports
 * the result to an optional DownloadHelper listener. The listener gets onFinished with the file
 * after a full copy, or onFailed on a network failure, a non-success status or a copy error, each
 * error also going to ErrorReporter.
 */
package com.kwad.sdk.support;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.kwad.sdk.log.ErrorReporter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class FileWriteCallback implements Callback {
  final File file;
  final DownloadHelper.DownloadListener listener;

  FileWriteCallback(File targetFile, DownloadHelper.DownloadListener downloadListener) {
    this.file = targetFile;
    this.listener = downloadListener;
  }

  public void onFailure(Call call, IOException e) {
    ErrorReporter.report(e);
    if (listener != null) {
      listener.onFailed();
    }
  }

  public void onResponse(Call call, Response response) throws IOException {
    InputStream is = null;
    byte[] buf = new byte[2048];
    int len = 0;
    FileOutputStream fos = null;
    try {
      is = response.body().byteStream();
      // The status check comes after the stream is obtained, so the finally block still closes it;
      // a non-2xx code becomes an IOException before the file is opened, so nothing is written or
      // deleted.
      if (!response.isSuccessful()) {
        throw new IOException("Unexpected HTTP status " + response.code());
      }
      fos = new FileOutputStream(file);
      while ((len = is.read(buf)) != -1) {
        fos.write(buf, 0, len);
      }
      fos.flush();
      // onFinished fires only after the whole body is written and flushed. An IOException while
      // copying calls onFailed instead, and the partial file is removed.
      if (listener != null) {
        listener.onFinished(file);
      }
    } catch (IOException e) {
      ErrorReporter.report(e);
      // fos is non-null only once the file has been opened, so the file is deleted only if this
      // call created or truncated it.
      if (fos != null) {
        file.delete();
      }
      if (listener != null) {
        listener.onFailed();
      }
    } finally {
      // Close failures are only reported; the listener has already been told the outcome by this
      // point.
      try {
        if (is != null) {
          is.close();
        }
        if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        ErrorReporter.report(e);
      }
    }
  }
}
