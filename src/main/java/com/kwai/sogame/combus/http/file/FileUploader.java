/*
 * Uploads a file as a POST whose body streams the file and reports progress, with headers for its
 * MD5, type and verify type. A file token and account and device ids go along as cookies. The
 * public upload wraps the caller's listener and records an UPLOAD statistics event for the first
 * attempt's outcome. A 401 reply leads to one retry through retryUpload. Negative error codes mark
 * local stages, while other codes are HTTP statuses.
 */
package com.kwai.sogame.combus.http.file;

import android.text.TextUtils;
import android.util.Base64;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.sogame.combus.AppWorkQueueManager;
import com.kwai.sogame.combus.SogameTokenManager;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.base.DeviceIdManager;
import com.kwai.sogame.combus.debug.ServerEnvironmentManager;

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

/**
 * 上传文件（支持进度回调）
 */
public class FileUploader {

    public static final String FILE_VISIBALE_TYPE_ALL = "0";
    public static final String FILE_VISIBALE_TYPE_USER = "1";
    public static final String FILE_VISIBALE_TYPE_GROUP = "2";

    //测试 http://10.60.255.16:8404/rest/v2/upload
    private static final String FILE_UPLOAD_URL = ServerEnvironmentManager.isGeneralizedStaging() ? "http://10.60.255.16:8404/rest/v2/upload" : "https://im.files.example/rest/v2/upload";

    /**
     * A 401 on this attempt goes to retryUpload instead of the caller, so the caller sees only one
     * final success or failure.
     */
    public static void upload(String filePath, String fileLabel, String mimeType, String verifyType, FileTransferListener listener) {
        MyLog.w("upload file " + filePath);
        upload(filePath, fileLabel, mimeType, verifyType, new FileTransferListenerInternal() {
            @Override
            public void onProgress(long total, long current) {
                if (listener != null) {
                    listener.onProgress(total, current);
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                // The statistics point is logged before the caller's listener runs; getFileLength
                // supplies 0 if the length cannot be read.
                addUploadPoint(getFileLength(filePath), false);
                MyLog.e("upload file " + filePath + " failed, error " + e);
                if (listener != null) {
                    listener.onFailure(errorCode, e);
                }
            }

            @Override
            public void onSuccess(String uri) {
                addUploadPoint(getFileLength(filePath), true);
                if (listener != null) {
                    listener.onSuccess(uri);
                }
            }

            @Override
            public void onNeedRetry() {
                retryUpload(filePath, fileLabel, mimeType, verifyType, listener);
            }
        }, false);
    }

    /**
     * This is the last attempt: the token fetch is forced, results go straight to the caller with
     * no statistics point, and another 401 becomes error -7 rather than a further retry.
     */
    static void retryUpload(String filePath, String fileLabel, String mimeType, String verifyType, FileTransferListener listener) {
        MyLog.w("retry upload file " + filePath);
        upload(filePath, fileLabel, mimeType, verifyType, new FileTransferListenerInternal() {
            @Override
            public void onProgress(long total, long current) {
                if (listener != null) {
                    listener.onProgress(total, current);
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                MyLog.e("upload file " + filePath + " failed, error " + e);
                if (listener != null) {
                    listener.onFailure(errorCode, e);
                }
            }

            @Override
            public void onSuccess(String uri) {
                if (listener != null) {
                    listener.onSuccess(uri);
                }
            }

            @Override
            public void onNeedRetry() {
                MyLog.e("upload file " + filePath + " failed, error token.");
                if (listener != null) {
                    listener.onFailure(-7, new IOException("get token failed"));
                }
            }
        }, true);
    }

    /**
     * Builds the request, fetches the token, then enqueues; an early exit reports through listener
     * and enqueues nothing. forceUpdate is passed to the token fetch.
     */
    private static void upload(String filePath, String fileLabel, String mimeType, String verifyType, FileTransferListenerInternal listener, boolean forceUpdate) {
        File file = new File(filePath);

        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody fileBody = createProgressRequestBody(MediaType.parse(mimeType), file, listener);

        Request request = null;
        try {
            // The file's MD5 digest is computed before the upload starts, and Content-MD5 carries
            // the raw digest in Base64 without line breaks.
            request = new Request.Builder()
                    .url(FILE_UPLOAD_URL)
                    .post(fileBody)
                    .addHeader("Content-MD5", Base64.encodeToString(MD5Utils.md5FileBytes(filePath), Base64.NO_WRAP))
                    .addHeader("Content-Type", mimeType)
                    .addHeader("download-verify-type", verifyType)
                    .addHeader("file-type", "." + fileLabel)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            MyLog.e(e);
            if (listener != null) {
                // Codes -1 and -2 both mean the MD5 step failed; they differ only by the exception
                // type caught.
                listener.onFailure(-1, new IOException("error when get file md5"));
            }
        } catch (IOException e) {
            MyLog.e(e);
            if (listener != null) {
                listener.onFailure(-2, new IOException("error when get file md5"));
            }
        }

        // request is still null only when one of the catches ran, and that failure has already
        // been reported.
        if (request == null) {
            return;
        }

        // The token is fetched on the calling thread before any network call; forceUpdate is true
        // only when called from retryUpload.
        final String fileToken = SogameTokenManager.getInstance().getFileTokenSync(forceUpdate);

        if (TextUtils.isEmpty(fileToken)) {
            MyLog.e("get token failed, cancel file upload.");
            if (listener != null) {
                listener.onFailure(-3, new IOException("error when get token"));
            }
            return;
        }

        // A new client is built for each upload. Its cookie jar stores nothing from replies, and
        // for every request it sends it adds the cookies from addCookies for that request's host.
        // Connect and write timeouts are 30 and 50 seconds.
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // 这里可以对服务器返回给客户端的cookie进行本地存储
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                // 这里可以在发送请求给服务器前给请求添加cookie
                return addCookies(url.host(), fileToken);
            }
        }).connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();

        // 创建 Call 对象
        Call call = client.newCall(request);

        // 异步请求，添加回调
        call.enqueue(new Callback() {
            // Covers connection errors, timeouts and any IOException thrown by the progress body's
            // writeTo, all reported as -4.
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.e(e);
                if (listener != null) {
                    listener.onFailure(-4, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status check so it is logged either way.
                String body = response.body().string();
                MyLog.v("file upload response ----->" + body);
                if (response.isSuccessful()) {
                    try {
                        // getString throws JSONException when "uri" is missing, which gives -6,
                        // while an empty value gives -5; this local filePath holds the returned
                        // uri, not the local path.
                        String filePath = new JSONObject(body).getString("uri");
                        if (TextUtils.isEmpty(filePath)) {
                            if (listener != null) {
                                listener.onFailure(-5, new IOException("server error"));
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess(filePath);
                        }
                    } catch (JSONException e) {
                        MyLog.e(e);
                        if (listener != null) {
                            listener.onFailure(-6, new IOException("server error"));
                        }
                    }
                } else {
                    // Only 401 leads to onNeedRetry; any other non-2xx status becomes the error
                    // code itself, e.g. 500 gives onFailure(500, ...).
                    if (response.code() == 401) {
                        if (listener != null) {
                            listener.onNeedRetry();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(response.code(), new IOException("response is not successful, error code: " + response.code()));
                        }
                    }
                }
            }
        });
    }

    /**
     * The body's length is the file size at the time of the call, and writeTo copies the file in
     * reads of up to 2048 bytes, calling the listener after each one.
     */
    private static RequestBody createProgressRequestBody(MediaType contentType, File file, FileTransferListenerInternal listener) {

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

                    long current = 0;

                    // Example: a 5000-byte file read in full chunks reports (5000, 2048), (5000,
                    // 4096), then (5000, 5000).
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        current += readCount;
                        progressCallBack(total, current, listener);
                    }
                } catch (Exception e) {
                    MyLog.e(e);
                    // Other exceptions are wrapped in IOException so the failure reaches OkHttp's
                    // onFailure path, which reports -4.
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }
            }
        };
    }

    static void progressCallBack(final long total, final long current, final FileTransferListenerInternal listener) {
        if (listener != null) {
            listener.onProgress(total, current);
        }
    }

    /**
     * Returns four cookies for the given host: the file token named im.file_st, the account's user
     * id in decimal, and the hard and soft device ids.
     */
    static List<Cookie> addCookies(String domain, String fileToken) {
        List<Cookie> cookies = new ArrayList<>();
        Cookie cookie = new Cookie.Builder()
                .domain(domain)
                .name(String.format("%s_st", "im.file"))
                .value(fileToken)
                .build();
        cookies.add(cookie);
        cookie = new Cookie.Builder()
                .domain(domain)
                .name("userId")
                .value(String.format("%d", MyAccountManager.getInstance().getUserId()))
                .build();
        cookies.add(cookie);
        cookie = new Cookie.Builder()
                .domain(domain)
                .name("did")
                .value(DeviceIdManager.getHardDeviceId())
                .build();
        cookies.add(cookie);
        cookie = new Cookie.Builder()
                .domain(domain)
                .name("soft_did")
                .value(DeviceIdManager.getSoftDeviceId())
                .build();
        cookies.add(cookie);
        return cookies;
    }

    public interface FileTransferListener {
        void onProgress(long total, long current);

        void onFailure(int errorCode, IOException e);

        void onSuccess(String uri);
    }

    /**
     * Adds onNeedRetry to the public callbacks; the private upload calls it on a 401 reply, and
     * each wrapper decides whether that means a retry or a final failure.
     */
    public interface FileTransferListenerInternal {
        void onProgress(long total, long current);

        void onFailure(int errorCode, IOException e);

        void onSuccess(String filePath);

        void onNeedRetry();
    }

    /**
     * Returns 0 if constructing the File throws, for example on a null path; File.length itself
     * already gives 0 for a missing file.
     */
    static long getFileLength(String filePath) {
        try {
            return new File(filePath).length();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sends an UPLOAD event with result "1" or "0" and the size in bytes as a decimal string.
     */
    static void addUploadPoint(long fileLength, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        if (success) {
            map.put("result", "1");
        } else {
            map.put("result", "0");
        }
        map.put("size", String.valueOf(fileLength));
        Statistics.onEvent("UPLOAD", map);

    }

}
