/*
 * Uploads a local file by HTTP POST and reports the remote URI the server returns. The request
 * headers carry the file's Base64 MD5, content type, verification type and extension. A file token
 * is fetched synchronously and sent as a cookie, together with user and device identifiers. A 401
 * response triggers one retry through retryUpload, and a second 401 becomes error -7. Progress is
 * reported while the body streams from disk, and the outcome of the first attempt is recorded as a
 * statistics event with the file size.
 */
package app.core;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.sogame.combus.ThreadPools;
import com.kwai.sogame.combus.TokenManager;
import com.kwai.sogame.combus.debug.ServerEnvironment;

public class FileUploader {

    /**
     * Values written to the "result" field of the UPLOAD statistics event.
     */
    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_FAILURE = "0";
    public static final String RESULT_UNKNOWN = "2";

    /**
     * In non-production environments the endpoint comes from the system property
     * sogame.upload.test.url, with a local address as fallback. The value is evaluated once when
     * the class initializes, so later environment changes do not affect it.
     */
    private static final String UPLOAD_URL = ServerEnvironment.isNonProductionEnvironment() ? System.getProperty("sogame.upload.test.url", "http://127.0.0.1:8080/rest/v2/upload") : "https://files.example/rest/v2/upload";

    /**
     * Per-attempt callback; onTokenError is raised only for a 401, so the owner of the callback
     * decides whether to retry.
     */
    public interface UploadCallback {

        void onProgress(long total, long done);

        void onError(int code, IOException ioe);

        void onSuccess(String url);

        void onTokenError();
    }

    /**
     * Listener for callers; token failures reach it through onError rather than a separate method.
     */
    public interface UploadListener {

        void onProgress(long total, long done);

        void onError(int code, IOException ioe);

        void onSuccess(String url);
    }

    /**
     * Runs the MD5 computation and the token lookup on the calling thread before enqueuing, so
     * those failures are delivered to the listener synchronously.
     */
    public static void upload(final String filepath,
                              final String fileType,
                              final String ufileType,
                              final String verifyType,
                              final UploadListener listener) {
        Logger.debug("upload file " + filepath);
        uploadFile(filepath, fileType, ufileType, verifyType, new UploadCallback() {
            @Override
            public void onProgress(long total, long done) {
                if (listener != null) {
                    listener.onProgress(total, done);
                }
            }

            @Override
            public void onError(int code, IOException ioe) {
                // The size is measured again at report time; fileLength gives 0 if the file cannot
                // be measured.
                reportUploadResult(fileLength(filepath), false);
                Logger.error("upload file " + filepath + " failed, error " + ioe);
                if (listener != null) {
                    listener.onError(code, ioe);
                }
            }

            @Override
            public void onSuccess(String url) {
                reportUploadResult(fileLength(filepath), true);
                if (listener != null) {
                    listener.onSuccess(url);
                }
            }

            // The retry gets the same arguments and this caller's listener, so the listener sees
            // only the retry's outcome.
            @Override
            public void onTokenError() {
                // token验证失败，触发重传
                retryUpload(filepath, fileType, ufileType, verifyType, listener);
            }
        }, false);

    }

    /**
     * Second attempt after a 401. It passes isRetry = true to the token lookup, and a further 401
     * ends in error -7 instead of another retry, so an upload makes at most two requests. Outcomes
     * here go straight to the listener without a statistics event.
     */
    private static void retryUpload(final String filepath,
                                    final String fileType,
                                    final String ufileType,
                                    final String verifyType,
                                    final UploadListener listener) {
        Logger.debug("retry upload file " + filepath);
        uploadFile(filepath, fileType, ufileType, verifyType, new UploadCallback() {
            @Override
            public void onProgress(long total, long done) {
                if (listener != null) {
                    listener.onProgress(total, done);
                }
            }

            @Override
            public void onError(int code, IOException ioe) {
                Logger.error("upload file " + filepath + " failed, error " + ioe);
                if (listener != null) {
                    listener.onError(code, ioe);
                }
            }

            @Override
            public void onSuccess(String url) {
                if (listener != null) {
                    listener.onSuccess(url);
                }
            }

            @Override
            public void onTokenError() {
                Logger.error("upload file " + filepath + " failed, error token.");
                if (listener != null) {
                    listener.onError(-7, new IOException("get token failed"));
                }
            }
        }, true);
    }

    /**
     * Error codes passed to onError are: -1 and -2 when the MD5 cannot be computed, -3 for an
     * empty token, -4 for a network failure, -5 for an empty "uri", -6 for an unparsable response,
     * and otherwise the HTTP status code. The file is read twice, once to hash it and once to
     * stream it.
     */
    private static void uploadFile(final String filepath,
                                   final String fileType,
                                   final String ufileType,
                                   final String verifyType,
                                   final UploadCallback callback,
                                   boolean isRetry) {
        // file
        final File file = new File(filepath);

        // body
        RequestBody body = createRequestBody(MediaType.parse(ufileType), file, callback);

        // Stays null when either MD5 exception is caught; the null check after the try turns that
        // into an early return once the error callback has run.
        Request request = null;
        try {
            // The file-type header gets a leading dot, so a fileType of "jpg" is sent as ".jpg".
            request = new Request.Builder()
                    .url(UPLOAD_URL)
                    .post(body)
                    .addHeader("Content-MD5", Base64.encodeToString(Md5Utils.md5FileBytes(filepath), Base64.NO_WRAP))
                    .addHeader("Content-Type", ufileType)
                    .addHeader("download-verify-type", verifyType)
                    .addHeader("file-type", "." + fileType)
                    .build();
        } catch (NoSuchAlgorithmException ne) {
            Logger.logException(ne);
            if (callback != null) {
                callback.onError(-1, new IOException("error when get file md5"));
            }
        } catch (IOException ioe) {
            Logger.logException(ioe);
            if (callback != null) {
                callback.onError(-2, new IOException("error when get file md5"));
            }
        }

        if (request == null) {
            return;
        }

        // token
        final String token = TokenManager.getInstance().getFileTokenSync(isRetry);
        if (TextUtils.isEmpty(token)) {
            Logger.error("get token failed, cancel file upload.");
            if (callback != null) {
                callback.onError(-3, new IOException("error when get token"));
            }
            return;
        }
        // client
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    // Each attempt builds its own client so the cookie jar can capture that
                    // attempt's token. Response cookies are discarded. The connect timeout is 30
                    // s, the write timeout is 50 s, and the read timeout keeps OkHttp's default.
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return buildUploadCookies(url.host(), token);
                    }
                })
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();

        // upload
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ioe) {
                Logger.logException(ioe);
                if (callback != null) {
                    callback.onError(-4, ioe);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full whatever the status, so failures are logged with their
                // body too; string() also closes the response.
                String body = response.body().string();
                Logger.info("file upload response ----->" + body);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getString throws JSONException when "uri" is absent, which leads to the
                        // -6 branch; a present but empty value leads to -5.
                        String url = jsonObject.getString("uri");
                        // This condition is false only when the URI is empty and a callback
                        // exists, so the else branch can call the callback without a null check.
                        if (!TextUtils.isEmpty(url) || callback == null) {
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            callback.onError(-5, new IOException("server error"));
                        }
                    } catch (JSONException je) {
                        Logger.logException(je);
                        if (callback != null) {
                            callback.onError(-6, new IOException("server error"));
                        }
                    }
                } else if (response.code() == 401) {
                    // token验证失败，重新上传
                    if (callback != null) {
                        callback.onTokenError();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.code(), new IOException("response is not successful, error code: " + response.code()));
                    }
                }
            }
        });

    }

    /**
     * The file is read lazily when OkHttp writes the request, so progress follows the bytes handed
     * to the sink. contentLength reports the file's current length, which matches the bytes sent
     * only if the file does not change during the upload.
     */
    private static RequestBody createRequestBody(final MediaType contentType, final File file, final UploadCallback callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    Buffer buf = new Buffer();
                    long total = contentLength();
                    long count = 0;
                    long read;
                    // Each read moves at most 2048 bytes into buf, and sink.write drains exactly
                    // that many, leaving buf empty for the next read. For instance, a 5000-byte
                    // file might report 2048, 4096, 5000 against a total of 5000.
                    while ((read = source.read(buf, 2048)) != -1) {
                        sink.write(buf, read);
                        count += read;
                        notifyProgress(total, count, callback);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                    // Non-IO exceptions are wrapped so they surface as an ordinary call failure
                    // (error -4); try-with-resources closes the source either way.
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }
            }
        };
    }

    private static void notifyProgress(final long total, final long count, final UploadCallback callback) {
        // Progress callbacks run in order on the thread writing the request body.
        if (callback != null) {
            callback.onProgress(total, count);
        }
    }

    /**
     * The token travels in a cookie named "im.file_st". All four cookies are scoped to the host of
     * the request being sent.
     */
    private static List<Cookie> buildUploadCookies(final String domain, final String token) {
        List<Cookie> cookies = new ArrayList<>();
        cookies.add(new Cookie.Builder().domain(domain).name(String.format("%s_st", "im.file")).value(token).build());
        cookies.add(new Cookie.Builder().domain(domain).name("userId").value(String.format("%d", AccountManager2.getInstance().getUserId())).build());
        cookies.add(new Cookie.Builder().domain(domain).name("did").value(DeviceId.getHardDid()).build());
        cookies.add(new Cookie.Builder().domain(domain).name("soft_did").value(DeviceId.getSoftDid()).build());
        return cookies;
    }

    /**
     * File.length already returns 0 for a missing file; the catch maps other exceptions, such as a
     * denied security check, to 0 as well.
     */
    private static long fileLength(String filepath) {
        try {
            return new File(filepath).length();
        } catch (Exception e) {

        }
        return 0L;
    }

    static void reportUploadResult(long fileLength, boolean success) {
        sendUploadStatistics(fileLength, success);
    }

    /**
     * Sends an "UPLOAD" event with "result" set to 1 or 0 and "size" set to the byte count in
     * decimal; for example, a failed 1024-byte upload sends result=0 and size=1024.
     */
    private static void sendUploadStatistics(long fileLength, boolean success) {
        HashMap<String, String> params = new HashMap<>();
        if (success) {
            params.put("result", RESULT_SUCCESS);
        } else {
            params.put("result", RESULT_FAILURE);
        }
        params.put("size", String.valueOf(fileLength));
        Statistics.trackEvent("UPLOAD", params);
    }

}
