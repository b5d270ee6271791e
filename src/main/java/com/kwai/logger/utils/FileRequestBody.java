/*
 * Streams a file as an OkHttp request body, reporting progress to an UploadHelper listener and
 * optionally pausing between chunks. Its length is the file's current size. writeTo copies up to
 * 2048 bytes per read into the sink and checks UploadManager's speed limit after each read.
 */
package com.kwai.logger.utils;

import com.kwai.base.LogUtils;
import com.kwai.logger.upload.UploadManager;
import com.kwai.logger.upload.UploadSpeedLimit;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

final class FileRequestBody extends RequestBody {

  final MediaType mediaType;
  final File file;
  final UploadHelper.UploadListener listener;

  FileRequestBody(MediaType mediaType, File file,
                  UploadHelper.UploadListener listener) {
    super();
    this.mediaType = mediaType;
    this.file = file;
    this.listener = listener;
  }

  @Override
  public MediaType contentType() {
    return mediaType;
  }

  @Override
  public long contentLength() {
    return file.length();
  }

  // 开启限速且文件较大时，每写出约 500KB 就沉睡一次
  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    try (Source source = Okio.source(file)) {
      final Buffer buf = new Buffer();
      final long fileSize = contentLength();
      long processed = 0;
      for (long read; (read = source.read(buf, 2048L)) != -1; ) {
        sink.write(buf, read);
        processed += read;

        // Throttling needs a holder whose limit is not NO_LIMIT, a file over 1 MiB, and more than
        // 512,000 bytes since the last pause. With full 2048-byte reads that takes 251 reads, so a
        // 5 MiB file at LIMIT_NORMAL_S pauses ten times for 1000 ms each.
        if ((UploadManager.getInstance().getSpeedLimitHolder() != null) &&
            UploadManager.getInstance().getSpeedLimitHolder().getSpeedLimit() !=
                UploadSpeedLimit.NO_LIMIT &&
            fileSize > UploadManager.getInstance().getMinUploadSize() && processed > 500 << 10) {
          // Resetting the counter means progress reported after a pause counts from zero again,
          // not from the start of the file.
          processed = 0;
          Thread thread = Thread.currentThread();
          thread.sleep(UploadManager.getInstance().getSpeedLimitHolder().
              getSpeedLimit().getValue());
        }

        if (listener != null) {
          listener.onProgress(fileSize, processed);
        }
      }
    } catch (Exception e) {
      LogUtils.logThrowable(e);
      // Restores the interrupt flag that the sleep cleared. Any other exception is wrapped in
      // IOException, because writeTo may only throw that checked type.
      if (e instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      throw e instanceof IOException ? (IOException) e : new IOException(e);
    }
  }
}
