/*
 * Handles an asynchronous download response by streaming the body into a file while reporting
 * progress, then reports success or error through FileDownloader.DownloadCallback. A file already
 * on disk whose length equals the reported content length is accepted without downloading again.
 * Callbacks run on OkHttp's callback thread and are skipped when callback is null.
 */
package com.kwai.sogame.combus.net.upload;

import com.kwai.chat.components.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class DownloadCallbackHandler implements Callback {
    DownloadCallbackHandler(final String filePath, final FileDownloader.DownloadCallback callback, final String url) {
        this.filePath = filePath;
        this.callback = callback;
        this.url = url;
    }

    /**
     * url is the value handed back in onSuccess; FileDownloader passes the caller's original URL,
     * not the resolved one.
     */
    final String filePath;
    final FileDownloader.DownloadCallback callback;
    final String url;

    @Override
    public void onResponse(final Call call, final Response response) {
        InputStream is = null;
        byte[] buff = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            if (!response.isSuccessful()) {
                // Thrown here so a non-2xx status reaches onError through the same catch as write
                // failures.
                throw new IOException("Unexpected response code " + response.code());
            }
            long total = response.body().contentLength();
            File destFile = new File(filePath);
            if (destFile.exists()) {
                // An existing file of the right size gets onSuccess with no progress calls. When
                // the length is unknown, contentLength is -1, so no existing file matches and it
                // is deleted and fetched again.
                if (destFile.length() == total) {
                    if (callback != null) {
                        callback.onSuccess(url, filePath);
                    }
                    return;
                } else {
                    destFile.delete();
                }
            }
            fos = new FileOutputStream(destFile);
            long sum = 0;
            if (callback != null) {
                // A first report of 0 lets the caller show the total before any bytes arrive;
                // total may be -1.
                callback.onProgress(total, sum);
            }
            while ((len = is.read(buff)) != -1) {
                fos.write(buff, 0, len);
                // Example: a 5000-byte body read in full 2048-byte chunks reports 2048, 4096 and
                // then 5000.
                sum += len;
                if (callback != null) {
                    callback.onProgress(total, sum);
                }
            }
            fos.flush();
            // 下载完成
            if (callback != null) {
                callback.onSuccess(url, filePath);
            }
        } catch (IOException e1) {
            if (callback != null) {
                callback.onError(e1);
            }
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(fos);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
