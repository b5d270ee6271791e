/*
 * Downloads a URL asynchronously with OkHttp into a local file and reports to an optional
 * listener. The input URL is rewritten through ResourceUrlConfig before the request is built. The
 * response is streamed to disk on OkHttp's callback thread, with progress reported after every
 * chunk and then one completion or error. If a file already at the destination has a length equal
 * to the reported content length, it is kept and reported as complete without being written.
 */
package app.core;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;

public class FileDownloader {

    /**
     * Callbacks arrive on OkHttp's callback thread rather than the caller's; onComplete receives
     * the URL as passed in, before rewriting.
     */
    public interface DownloadListener2 {
        void onProgress(long total, long done);

        void onError(Exception e);

        void onComplete(String url, String path);
    }

    /**
     * Returns right after enqueuing; an exception while rewriting the URL or building the request
     * is logged and sent to onError on the calling thread.
     */
    public static void download(final String urlIn, final String destPath, final DownloadListener2 listener) {
        try {
            String url = ResourceUrlConfig.getUrl(urlIn);
            ResourceUrlConfig.isNeedVerify(url);
            url = ResourceUrlConfig.getBaseKey(url);
            Request request = new Request.Builder().url(url).build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        // A non-2xx status becomes an IOException, so it reaches onError through
                        // the same catch as read and write failures.
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected response code " + response.code());
                        }
                        // contentLength is -1 when the server sends no length; the reuse check
                        // then cannot match and progress reports a total of -1.
                        final long total = response.body().contentLength();
                        long sum = 0;

                        File file = new File(destPath);
                        if (file.exists()) {
                            // 如果已经存在，并且长度相同，直接复用
                            if (file.length() == total) {
                                if (listener != null) {
                                    listener.onComplete(urlIn, destPath);
                                }
                                return;
                            } else {
                                // 不相同，删除重新下载
                                file.delete();
                            }
                        }
                        fos = new FileOutputStream(file);
                        if (listener != null) {
                            // An initial report of (total, 0) comes before any data. Each read
                            // returns at most 2048 bytes, so a 5000-byte body gives at least four
                            // reports, such as 0, 2048, 4096, 5000.
                            listener.onProgress(total, sum);
                        }
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (listener != null) {
                                listener.onProgress(total, sum);
                            }
                        }
                        fos.flush();
                        if (listener != null) {
                            listener.onComplete(urlIn, destPath);
                        }
                    } catch (IOException e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    } finally {
                        // Both streams are closed on success, on error and on the early reuse
                        // return alike.
                        IoUtils.closeQuietly(is);
                        IoUtils.closeQuietly(fos);
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
