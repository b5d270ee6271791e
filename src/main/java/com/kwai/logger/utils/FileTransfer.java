/*
 * Uploads a local log file to a log server in two requests. First, a blocking multipart request on
 * the caller's thread fetches an upload token. Then the file is posted asynchronously as a
 * multipart form with a Content-MD5 header, cookies built from the request params, progress
 * callbacks and optional throttling. The public upload method adapts the caller's listener and
 * handles HTTP 401 by running the whole flow, token request included, one more time.
 */
package com.kwai.logger.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.components.MyLog;
import com.kwai.logger.upload.LogReportConfigManager;
import com.kwai.logger.upload.UploadRequestParams;
import com.kwai.logger.upload.UploadSpeedLimit;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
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

public class FileTransfer {

  /**
   * Only BIZ_TYPE_DEBUG is used here, as the bizType field of the token request.
   */
  public static final int BIZ_TYPE_DEBUG = 4;
  public static final int BIZ_TYPE_CRASH = 5;
  public static final int BIZ_TYPE_OOM = 7;

  private static final String LOG_API =  "/rest/log/sdk/file/upload";
  private static final String UPLOAD_TOKEN_API  = "/rest/log/sdk/file/token";
  public static final String SCHEME = "https";
  public static final String LOG_HOST_1 = "log-upload.example";
  public static final String LOG_HOST_2 = "log-upload-backup.example";
  public static final String LOG_TEST_ENV_HOST = "log-test.example";
  private static final boolean sEnableTest = false;

  /**
   * Wraps the caller's listener in the internal listener type, forwarding progress, failure and
   * success unchanged when the listener is non-null.
   */
  public static void upload(@NonNull final UploadRequestParams params, final String filePath,
      final String suffix, final String logType, final boolean needRetry,
      final FileTransferListener listener) {
    upload(params, filePath, suffix, logType, new FileTransferListenerInternal() {
      @Override public void onProgress(long count, long current) {
        if (listener != null) {
          listener.onProgress(count, current);
        }
      }

      @Override public void onFailure(int resultCode, String msg) {
        if (listener != null) {
          listener.onFailure(resultCode, msg);
        }
      }

      @Override public void onSuccess() {
        if (listener != null) {
          listener.onSuccess();
        }
      }

      // Called only for an HTTP 401 on the file post. With needRetry true the public method is
      // re-entered with false, so a second 401 ends in TOKEN_INVALID instead of retrying again.
      @Override public void onNeedRetry() {
        if (!needRetry) {
          MyLog.e("upload file " + filePath + " failed, error token.");

          if(listener != null) {
            listener.onFailure(KwaiLogConstant.Error.TOKEN_INVALID.getErrCode(),
                KwaiLogConstant.Error.TOKEN_INVALID.getErrMsg());
          }
          return;
        }

        upload(params, filePath, suffix, logType, false, listener);
      }
    });
  }

  /**
   * The token request inside createMutipartBody blocks this thread; only the final file post is
   * asynchronous.
   */
  private static void upload(@NonNull final UploadRequestParams params, final String filePath,
      final String suffix, final String logType,
      final FileTransferListenerInternal listener) {
    File file = new File(filePath);

    RequestBody requestBody = createMutipartBody(params, filePath, suffix, listener);

    // A null body means the token request failed, and createMutipartBody has already reported
    // onFailure(-2).
    if (requestBody == null) {
      return;
    }

    Request request = null;
    try {

      // The MD5 header carries the Base64 of the raw digest bytes. The file-type header gets a
      // leading dot, so suffix "zip" is sent as ".zip".
      request = new Request.Builder().url(getFileUploadUrl()).post(requestBody)
          .addHeader("Content-MD5",
              Base64.encodeToString(FileMd5.compute(filePath), Base64.NO_WRAP))
          .addHeader("file-type", "." + suffix).addHeader("origin-name", file.getName()).build();
    } catch (NoSuchAlgorithmException e) {
      // Code -1 marks a missing digest algorithm; -2 below marks an I/O error while reading the
      // file for its digest.
      MyLog.e(e);
      if (listener != null) {
        listener.onFailure(-1, "error when get file md5");
      }
      return;
    } catch (IOException e) {
      MyLog.e(e);
      if (listener != null) {
        listener.onFailure(-2, "error when get file md5");
      }
      return;
    }

    if (request == null) {
      if (listener != null) {
        listener.onFailure(-2, "error request is null");
      }
      return;
    }

    // A new client is built for each upload. Its cookie jar drops server cookies and builds
    // request cookies from params each time. The 500-second write timeout leaves room for
    // throttled, slow bodies.
    OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(new CookieJar() {
      @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

      }

      @Override public List<Cookie> loadForRequest(HttpUrl url) {
        // sid fills addCookies' sid parameter, which becomes the cookie name, and mToken fills
        // ssid, which becomes that cookie's value.
        List<Cookie> cookies = addCookies(url.host(), params.mSid, params.mToken, params.mUid,
            params.mDid);

        return cookies;
      }
    }).connectTimeout(30, TimeUnit.SECONDS).writeTimeout(500, TimeUnit.SECONDS).build();

    // Callbacks run on an OkHttp worker thread, not the thread that called upload.
    okHttpClient.newCall(request).enqueue(new Callback() {
      @Override public void onFailure(Call call, IOException e) {
        MyLog.e(e);

        if (listener != null) {
          // -4 covers network failures and any IOException thrown while writing the body,
          // including a wrapped interruption during throttling.
          listener.onFailure(-4, e.getMessage());
        }
      }

      @Override public void onResponse(Call call, Response response) throws IOException {
        // The body is read in full before the status check, so error responses are logged as well.
        final String body = response.body().string();
        MyLog.v("file upload response ----->" + body);
        if (response.isSuccessful()) {
          try {
            JSONObject jsonObject = new JSONObject(body);
            if (listener != null) {
              // optInt returns 0 when "result" is absent, so only values above 1 fail. For
              // example, 0 or 1 leads to onSuccess, and 2 leads to onFailure(2, error_msg).
              int resultCode = jsonObject.optInt("result");
              if (resultCode > 1) {
                listener.onFailure(resultCode, jsonObject.optString("error_msg"));
              } else {
                listener.onSuccess();
              }
            }

          } catch (JSONException e) {
            MyLog.e(e);
            if (listener != null) {
              // -6 means a 2xx response whose body is not a JSON object.
              listener.onFailure(-6, "server error");
            }
          }
        } else {
          if (response.code() == 401) {

            if (listener != null) {
              listener.onNeedRetry();
            }
          } else {
            if (listener != null) {
              listener.onFailure(response.code(),
                  "response is not successful, error code: " + response.code());
            }
          }
        }
      }
    });
  }

  /**
   * Runs synchronously with 5-second connect and write timeouts. It returns the uploadToken string
   * only when the server answers 2xx with result 1, and returns "" in every other case: empty sid,
   * non-2xx status, other result, bad JSON or I/O error.
   */
  private static String requestUploadToken(String token, String did, String sid, String suffix) {
    if (TextUtils.isEmpty(sid)) {
      MyLog.e("requestUploadToken", "sid empty");
      return "";
    }
    MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("sid", sid)
        .addFormDataPart("fileExtend", suffix)
        .addFormDataPart("bizType", String.valueOf(BIZ_TYPE_DEBUG));

    if(!TextUtils.isEmpty(did)) {
      multipartBodyBuilder.addFormDataPart("did", did);
    }

    if(!TextUtils.isEmpty(token)) {
      multipartBodyBuilder.addFormDataPart("token", token);
    }
    
    Request request = new Request.Builder()
        .url(getUploadTokenUrl())
        .post(multipartBodyBuilder.build())
        .build();

    OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .build();

    try {
      Response response = client.newCall(request).execute();
      if (response.isSuccessful()) {
        try {
          JSONObject jsonObject = new JSONObject(response.body().string());
          // Here a missing result defaults to -1 and counts as failure, unlike the file-upload
          // response, where a missing result counts as success.
          int resultCode = jsonObject.optInt("result", -1);
          if (resultCode == 1) {
            return jsonObject.optString("uploadToken");
          }
        } catch (JSONException e) {
          MyLog.e(e);
        }
      } else {
        MyLog.e("requestUploadToken", "response: " + response.code() + response.message());
        // The body is closed on the error path; on success, string() reads and closes it.
        response.body().close();
      }
    } catch (IOException e) {
      MyLog.e(e);
    }

    return "";
  }

  /**
   * Blocks on the token request before building anything. On an empty token it reports -2 and
   * returns null. The file part streams from disk through the progress body rather than being
   * loaded into memory.
   */
  @Nullable
  public static RequestBody createMutipartBody(@NonNull final UploadRequestParams params, final String filePath,
      final String suffix,
      final FileTransferListenerInternal listener) {
    File file = new File(filePath);
    String token = requestUploadToken(params.mToken, params.mDid, params.mSid, suffix);
    if (TextUtils.isEmpty(token)) {

      if (listener != null) {
        listener.onFailure(-2, "error when requestUploadToken.");
      }
      return null;
    }

    MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("sid", params.mSid)
        .addFormDataPart("sys", params.mSys)
        .addFormDataPart("mod", params.mDeviceMod)
        .addFormDataPart("appver", params.mAppVersion)
        .addFormDataPart("uploadToken", token)
        .addFormDataPart("file", file.getName(), createProgressRequestBody(
            MediaType.parse("application/octet-stream"), file, listener));

    // Optional identity fields are added only when non-empty; the fixed fields above are always
    // sent.
    if (!TextUtils.isEmpty(params.mToken)) {
      multipartBodyBuilder.addFormDataPart("token", params.mToken);
    }

    if (!TextUtils.isEmpty(params.mDid)) {
      multipartBodyBuilder.addFormDataPart("did", params.mDid);
    }

    if (!TextUtils.isEmpty(params.mUid)) {
      multipartBodyBuilder.addFormDataPart("uid", params.mUid);
    }

    if (!TextUtils.isEmpty(params.mExtraInfo)) {
      multipartBodyBuilder.addFormDataPart("extraInfo", params.mExtraInfo);
    }

    RequestBody requestBody = multipartBodyBuilder.build();
    return requestBody;
  }

  private static RequestBody createProgressRequestBody(final MediaType contentType,
      final File file, final FileTransferListenerInternal listener) {
    // Streams the file in reads of up to 2048 bytes, reporting progress and pausing when
    // throttling applies.
    return new RequestBody() {
      @Override public MediaType contentType() {
        return contentType;
      }

      @Override public long contentLength() {
        return file.length();
      }

      @Override public void writeTo(BufferedSink sink) throws IOException {

        try (Source source = Okio.source(file)) {
          Buffer buf = new Buffer();
          // remaining holds the total file length and never changes; it is passed as the count
          // argument of onProgress.
          long remaining = contentLength();
          long writeSize = 0;
          for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
            sink.write(buf, readCount);
            writeSize += readCount;
            // throttle large files: pause after every ~500 KB when a speed limit is configured
            if (LogReportConfigManager.getInstance().getLinkLogReportInfo() != null
                && LogReportConfigManager.getInstance().getLinkLogReportInfo().getUploadSpeedLimit()
                != UploadSpeedLimit.NO_LIMIT
                && remaining > LogReportConfigManager.getInstance()
                .getUploadSpeedNoLimitByFileSize()
                && writeSize > 500 * 1024) {
              // Throttling applies only when a speed limit is configured and the file is larger
              // than the no-limit size. For example, with full 2048-byte reads, writeSize reaches
              // 514048 after 251 reads, which exceeds 512000, so the thread sleeps for the limit's
              // value in milliseconds.
              Thread.currentThread().sleep(LogReportConfigManager.getInstance().getLinkLogReportInfo()
                  .getUploadSpeedLimit().getValue());
              // After the reset, the current value reported below counts bytes since the last
              // pause, not the total sent so far.
              writeSize = 0;
            }
            if (listener != null) {
              listener.onProgress(remaining, writeSize);
            }
          }
        } catch (Exception e) {
          MyLog.e(e);
          // This also catches an InterruptedException from the sleep and wraps it, so OkHttp fails
          // the call through its usual IOException path.
          throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
      }
    };
  }

  /**
   * The interface exposed to callers; 401 handling stays inside FileTransfer.
   */
  public interface FileTransferListener {
    void onProgress(long count, long current);

    void onFailure(int resultCode, String msg);

    void onSuccess();
  }

  /**
   * Adds onNeedRetry, which the upload response handler calls on HTTP 401.
   */
  public interface FileTransferListenerInternal {
    void onProgress(long count, long current);

    void onFailure(int resultCode, String msg);

    void onSuccess();

    void onNeedRetry();
  }

  /**
   * Every cookie is scoped to the request host and added only when its value is non-empty. The sid
   * argument is the name of the session cookie and ssid is its value.
   */
  static List<Cookie> addCookies(String host, String sid, String ssid, String uid, String did) {
    List<Cookie> cookies = new ArrayList<>();

    if (!TextUtils.isEmpty(ssid)) {
      cookies.add(new Cookie.Builder().domain(host).name(sid).value(ssid).build());
    }

    if (!TextUtils.isEmpty(uid)) {
      cookies.add(new Cookie.Builder().domain(host).name("userId").value(uid).build());
    }

    if(!TextUtils.isEmpty(did)){
      cookies.add(new Cookie.Builder().domain(host).name("did").value(did).build());
    }
    return cookies;
  }

  /**
   * Both URLs join the scheme, LOG_HOST_1 and an API path; the backup and test hosts are not used
   * here.
   */
  private static String getFileUploadUrl() {
    return SCHEME + "://" + LOG_HOST_1 + LOG_API;
  }

  private static String getUploadTokenUrl() {
    return SCHEME + "://" + LOG_HOST_1 + UPLOAD_TOKEN_API;
  }
}
