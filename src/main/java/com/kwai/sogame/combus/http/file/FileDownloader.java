/*
 * Downloads a URL to a file asynchronously with OkHttp and reports progress, completion or failure
 * through FileDownloadListener. The URL first passes through ResourceConfig. The response body is
 * then streamed in 2048-byte chunks to the target path on OkHttp's callback thread. An existing
 * file whose size equals the reported content length counts as done and is not rewritten.
 */
package com.kwai.sogame.combus.http.file;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.sogame.combus.config.client.ResourceConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件
 */
public class FileDownloader {

    /**
     *
     * @param url 要下载的url
     * @param filePath 下载到本地的路径
     * @param listener
     */
    public static void downloadFile(String url, String filePath, FileDownloadListener listener) {

        // Exceptions thrown while preparing or enqueuing, such as a URL the request builder
        // rejects, are logged and reported to onFailure on the caller's thread.
        try{
            String realUrl = ResourceConfig.getRealUrl(url);
            ResourceConfig.needVerify(realUrl);
            String resultUrl = ResourceConfig.removeProperty(realUrl);

            // A new client is built for each download, so it shares no connection pool or settings
            // with other requests.
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(resultUrl)
                    .build();

            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network-level failure, reported before any file has been opened or changed.
                    if (listener != null) {
                        listener.onFailure(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len;
                    long total;
                    long current = 0;
                    FileOutputStream fos = null;
                    // hasReport is set just before onCompleted, so the catch below never reports
                    // onFailure for a download already reported as complete.
                    boolean hasReport = false;
                    try {
                        is = response.body().byteStream();
                        // A non-2xx status becomes an IOException so it reaches onFailure through
                        // the catch below.
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected response code " + response.code());
                        }
                        total = response.body().contentLength();
                        File file = new File(filePath);
                        // Example: a 10240-byte file with content length 10240 is reported
                        // complete at once. If the server sends no length, contentLength is -1,
                        // which no file length matches, so an existing file is deleted and
                        // downloaded again.
                        if(file.exists() && file.length() == total){
                            hasReport = true;
                            if (listener != null) {
                                listener.onCompleted(url, filePath);
                            }
                            return;
                        } else if(file.exists()){
                            file.delete();
                        }
                        fos = new FileOutputStream(file);
                        if (listener != null) {
                            // The first progress report is (total, 0); each later one adds the
                            // bytes just written, e.g. 2048, then 4096, up to the final count.
                            listener.onProgress(total, current);
                        }
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            current += len;
                            if (listener != null) {
                                listener.onProgress(total, current);
                            }
                        }
                        fos.flush();
                        hasReport = true;
                        if (listener != null) {
                            listener.onCompleted(url, filePath);
                        }
                    } catch (IOException e) {
                        if(!hasReport && listener != null){
                            listener.onFailure(e);
                        }
                    } finally {
                        // Both streams are closed on every path, including the early return for a
                        // file that already exists.
                        CloseUtils.closeQuietly(is);
                        CloseUtils.closeQuietly(fos);
                    }
                }
            });
        }catch (Exception e){
            MyLog.e(e);
            if (listener != null) {
                listener.onFailure(e);
            }
        }
    }

    public interface FileDownloadListener{

        void onProgress(long total, long current);

        void onCompleted(String url, String filePath);

        void onFailure(Exception e);
    }
}
