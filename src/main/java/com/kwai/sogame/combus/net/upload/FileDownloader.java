/*
 * Starts an asynchronous file download: the URL is passed through ImageUrlResolver, a request is
 * enqueued on a new OkHttpClient, and DownloadCallbackHandler writes the body to destFile.
 */
package com.kwai.sogame.combus.net.upload;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FileDownloader {

    /**
     * 下载文件，结果通过回调通知
     */
    public static void download(String originUrl, final String destFile, DownloadCallback callback) {
        // Any exception while resolving or building the request, such as an unparseable URL,
        // reaches onError on the calling thread; later results arrive on OkHttp's thread.
        try {
            String imageUrl = ImageUrlResolver.getUrl(originUrl);
            ImageUrlResolver.isNeedVerify(imageUrl);
            imageUrl = ImageUrlResolver.stripPropertyKey(imageUrl);

            final Request request = new Request.Builder()
                    .url(imageUrl)
                    .build();
            // Each call builds a separate client, so no cookies, interceptor or event listener
            // from HttpClientHolder apply.
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = okHttpClient.newCall(request);
            // The handler gets originUrl, so onSuccess reports the URL the caller passed in.
            call.enqueue(new DownloadCallbackHandler(destFile, callback, originUrl));
        } catch (Exception e) {
            Logger.exception(e);
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * onProgress first reports a downloaded length of 0, and totalLength is -1 when the server
     * sends no length.
     */
    public interface DownloadCallback {
        void onSuccess(String url, String filePath);

        void onProgress(long totalLength, long downloadedLength);

        void onError(Exception error);
    }
}
