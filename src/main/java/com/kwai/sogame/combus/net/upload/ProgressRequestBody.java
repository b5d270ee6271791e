/*
 * Streams a file as an OkHttp request body in reads of up to 2048 bytes, reporting the running
 * byte count after each read through FileUploadService.notifyProgress.
 */
package com.kwai.sogame.combus.net.upload;

import com.kwai.chat.components.log.Logger;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

final class ProgressRequestBody extends RequestBody {

    final MediaType              mediaType;
    final File                   file;
    final FileUploadService.UploadListener listener;

    ProgressRequestBody(final MediaType mediaType, final File file, final FileUploadService.UploadListener listener) {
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
        // Sent as the Content-Length, so the file must not change size while it is uploading.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final int SEGMENT_SIZE = 2048;
        // try-with-resources closes the file source even when the sink throws.
        try (Source source = Okio.source(file)) {
            Buffer buf = new Buffer();

            long current = 0;
            long length = contentLength();
            // Example: a 5000-byte file read in full segments reports (5000, 2048), (5000, 4096)
            // and then (5000, 5000).
            for (long readCount; (readCount = source.read(buf, SEGMENT_SIZE)) != -1; ) {
                sink.write(buf, readCount);
                current += readCount;
                FileUploadService.notifyProgress(length, current, listener);
            }
        } catch (Exception e) {
            Logger.exception(e);
            // Other exceptions are wrapped because writeTo may only throw IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }
}
