/*
 * Uploads a local file by POST to a fixed upload endpoint, sending its Base64 MD5, content type,
 * verify type and file type as headers, and a file token plus user and device ids as cookies.
 * uploadFile wraps the caller's callback in RetryUploadListener. When the server answers 401, that
 * listener calls retryUploadFile, which forces a token refresh and uses ForwardingUploadListener,
 * so a file is retried at most once and a second 401 ends as error -7. ProgressRequestBody streams
 * the file and reports progress, and UploadResponseCallback turns the reply into a URI or an error
 * code.
 */
package com.kwai.sogame.combus.net.upload;

import android.text.TextUtils;
import android.util.Base64;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.sogame.combus.ExecutorPools;
import com.kwai.sogame.combus.TokenManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.login.LoginManager;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FileUploadService {

    /**
     * The endpoint is chosen once when the class loads, so a later change of debug environment
     * does not affect it.
     */
    private static final String UPLOAD_URL = DebugServerEnvironment.isInternalEnvironment() ?
            "https://upload-test.example/rest/v2/upload" : "https://upload.example/rest/v2/upload";

    /**
     * Internal listener that adds onTokenExpired; UploadCallback is the caller-facing subset
     * without it.
     */
    public interface UploadListener {
        void onProgress(long totalLength, long currentLength);

        void onError(int errorCode, IOException e);

        void onSuccess(String uri);

        void onTokenExpired();
    }

    public interface UploadCallback {
        void onProgress(long totalLength, long currentLength);

        void onError(int errorCode, IOException e);

        void onSuccess(String uri);
    }

    /**
     * Returns after enqueueing, but the MD5 and the token lookup run first on the calling thread;
     * results arrive through callback.
     */
    public static void uploadFile(String path, String fileType, String contentType, String verifyType,
            UploadCallback callback) {
        Logger.d("upload file " + path);
        doUpload(path, fileType, contentType, verifyType,
                new RetryUploadListener(callback, path, fileType, contentType, verifyType), false);
    }

    /**
     * Reached from RetryUploadListener after a 401. It passes true as forceRefreshToken, and its
     * ForwardingUploadListener turns a further 401 into error -7 instead of another retry.
     */
    static void retryUploadFile(String path, String fileType, String contentType, String verifyType,
            UploadCallback callback) {
        Logger.d("retry upload file " + path);
        doUpload(path, fileType, contentType, verifyType, new ForwardingUploadListener(callback, path), true);
    }

    private static void doUpload(final String path, final String fileType, final String contentType,
            final String verifyType, final UploadListener listener, boolean forceRefreshToken) {
        File file = new File(path);
        // The body reads the file only when OkHttp writes the request, not here.
        RequestBody requestBody = createRequestBody(MediaType.parse(contentType), file, listener);
        Request request = null;
        try {
            // The MD5 of the whole file is computed here on the calling thread. A failure yields
            // -1 when the algorithm is missing and -2 on read errors, and the upload is abandoned.
            request = new Request.Builder()
                    .url(UPLOAD_URL)
                    .post(requestBody)
                    .addHeader("Content-MD5", Base64.encodeToString(Md5Utils.md5FileBytes(path), Base64.NO_WRAP))
                    .addHeader("Content-Type", contentType)
                    .addHeader("download-verify-type", verifyType)
                    .addHeader("file-type", "." + fileType)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            Logger.exception(e);
            if (listener != null) {
                listener.onError(-1,
                        new IOException("error when get file md5"));
            }
        } catch (IOException e) {
            Logger.exception(e);
            if (listener != null) {
                listener.onError(-2,
                        new IOException("error when get file md5"));
            }
        }

        // request stays null only after one of the MD5 errors above, which already notified the
        // listener.
        if (request == null) {
            return;
        }
        // Fetched after the MD5 step, so a failed hash never asks for a token; an empty token
        // gives -3.
        String fileToken = TokenManager.getInstance().getFileTokenSync(forceRefreshToken);
        if (TextUtils.isEmpty(fileToken)) {
            Logger.e("get token failed, cancel file upload.");
            if (listener != null) {
                listener.onError(-3,
                        new IOException("error when get token"));
            }
            return;
        }

        // A new client per upload carries only the token cookies, with a 30-second connect limit
        // and a 50-second write limit; reads use OkHttp's default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new TokenCookieJar(fileToken))
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(50L, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        // UploadResponseCallback reports -4 for a network failure, -5 for an empty uri, -6 for an
        // unparseable reply, onTokenExpired for 401, and the HTTP status for other failures.
        call.enqueue(new UploadResponseCallback(listener));
    }

    private static RequestBody createRequestBody(final MediaType mediaType, final File file,
            final UploadListener listener) {
        return new ProgressRequestBody(mediaType, file, listener);
    }

    /**
     * onProgress runs in order on the thread writing the body.
     */
    static void notifyProgress(final long totalLength, final long currentLength, final UploadListener listener) {
        if (listener != null) {
            listener.onProgress(totalLength, currentLength);
        }
    }

    /**
     * Rebuilt on each request by TokenCookieJar. The token cookie is named "im.file_st", the user
     * id is written as a decimal number, and the hard device id is requested with true unless this
     * is the first login.
     */
    static List<Cookie> buildCookies(final String host, final String fileToken) {
        List<Cookie> cookies = new ArrayList<>();
        cookies.add(new Cookie.Builder().domain(host).name(String.format("%s_st",
                "im.file")).value(fileToken).build());
        cookies.add(new Cookie.Builder().domain(host).name("userId")
                .value(String.format("%d", AccountManager.getInstance().getUserId())).build());
        cookies.add(new Cookie.Builder().domain(host).name("did")
                .value(DeviceIdUtil.getHardDid(!LoginManager.getInstance().isFirstLogin())).build());
        cookies.add(new Cookie.Builder().domain(host).name("soft_did")
                .value(DeviceIdUtil.getSoftDid()).build());
        return cookies;
    }

    /**
     * Returns 0 when the length cannot be read; File.length already gives 0 for a missing file.
     */
    static long fileLength(final String path) {
        try {
            File f = new File(path);
            return f.length();
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * The outcome is reported as "1" or "0", with the size as a decimal string, under the "UPLOAD"
     * event.
     */
    static void reportUploadStat(final long fileSize, boolean result) {
        HashMap<String, String> map = new HashMap<>();
        if (result) {
            map.put("result", "1");
        } else {
            map.put("result", "0");
        }
        map.put("size", String.valueOf(fileSize));
        StatisticsReporter.report("UPLOAD", map);
    }
}
