/*
 * Uploads a log archive in two network steps. upload wraps the caller's ProgressListener in
 * TokenRetryListener and calls uploadFile. uploadFile first fetches an upload token with a
 * blocking request, builds a multipart form around a FileRequestBody, adds digest, type and name
 * headers, and enqueues the call with ResponseCallback. Failures before the call is enqueued go
 * straight to the listener with code -1 or -2, and later ones come back through ResponseCallback.
 * A token-invalid response is retried once when the caller asked for retries.
 */
package com.kwai.logger.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.base.LogUtils;
import com.kwai.logger.upload.UploadParams;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadHelper {
  public static void upload(@NonNull UploadParams params, String zipPath,
                            String fileExtend, String mimeType, boolean retryAfterFailed,
                            ProgressListener progressListener) {
    // Every listener call from here on passes through TokenRetryListener, which adds
    // onTokenInvalid to the ProgressListener methods.
    uploadFile(params, zipPath, fileExtend, mimeType,
        new TokenRetryListener(progressListener, retryAfterFailed, params, zipPath, fileExtend,
            mimeType));
  }

  private static void uploadFile(@NonNull UploadParams params, String filePath, String fileExtend,
                                 String mimeType, UploadListener listener) {
    final File file = new File(filePath);
    // A null body means the token request failed and the listener has already been told, so
    // nothing more is done here.
    RequestBody requestBody = buildRequestBody(params, filePath, fileExtend, listener);
    if (requestBody == null) {
      return;
    }

    Request.Builder builder = null;

    try {
      // Content-MD5 is the Base64 of FileMd5.compute over the file, with no line breaks. file-type
      // is the extension with a leading dot, such as .zip.
      builder =
          new Request.Builder()
              .url(getUploadUrl())
              .post(requestBody)
              .addHeader("Content-MD5",
                  Base64.encodeToString(FileMd5.compute(filePath), Base64.NO_WRAP))
              .addHeader("file-type", "." + fileExtend)
              .addHeader("origin-name", file.getName());
    } catch (NoSuchAlgorithmException e) {
      LogUtils.logThrowable(e);
      if (listener != null) {
        listener.onFailure(-1, "error when get file md5");
      }
      return;
    } catch (IOException e) {
      LogUtils.logThrowable(e);
      if (listener != null) {
        listener.onFailure(-2, "error when get file md5");
      }
      return;
    }

    if (builder == null) {
      if (listener != null) {
        listener.onFailure(-2, "error request is null");
      }
      return;
    }

    // Each upload gets a new client with cookies from UploadCookieJar, a 30-second connect timeout
    // and a 500-second write timeout.
    OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(new UploadCookieJar(params))
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(500, TimeUnit.SECONDS)
        .build();
    // enqueue returns at once, and the response or failure arrives later on OkHttp's dispatcher
    // threads.
    okHttpClient.newCall(builder.build()).enqueue(new ResponseCallback(listener));
  }

  /**
   * Returns the server's uploadToken. It returns an empty string when sid is empty, the call
   * throws or returns an HTTP error, the JSON can't be parsed, or result isn't 1.
   */
  private static String requestUploadToken(String token, String did, String sid, String fileExtend) {
    if (TextUtils.isEmpty(sid)) {
      LogUtils.logTagged("requestUploadToken", "sid empty");
      return "";
    }

    String result = "";

    // bizType is sent as the string 4, and did and token are added only when present.
    MultipartBody.Builder builder = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("sid", sid)
        .addFormDataPart("fileExtend", fileExtend)
        .addFormDataPart("bizType", String.valueOf(4));

    if (!TextUtils.isEmpty(did)) {
      builder.addFormDataPart("did", did);
    }
    if (!TextUtils.isEmpty(token)) {
      builder.addFormDataPart("token", token);
    }

    Request.Builder requestBuilder =
        new Request.Builder()
            .url(getTokenUrl()).post(builder.build());
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .build();
    try {
      // execute blocks the calling thread until the token response arrives or a timeout ends the
      // call.
      Response response = okHttpClient.newCall(requestBuilder.build()).execute();
      if (response.isSuccessful()) {
        try {
          JSONObject jsonObject = new JSONObject(response.body().string());
          // optInt defaults to -1 here, so a missing result yields no token.
          if (jsonObject.optInt("result", -1) == 1) {
            result = jsonObject.optString("uploadToken");
          }
        } catch (JSONException e) {
          LogUtils.logThrowable(e);
        }
      } else {
        LogUtils.logTagged("requestUploadToken", "response: " + response.code() + response.message());
        response.body().close();
      }
    } catch (IOException e) {
      LogUtils.logThrowable(e);
    }
    return result;
  }

  @Nullable
  public static RequestBody buildRequestBody(@NonNull UploadParams params, String filePath,
                                             String fileExtend, UploadListener listener) {
    final File file = new File(filePath);
    // The token is fetched before the form is built, so every body, including one built for a
    // retry, carries a freshly requested token.
    String uploadToken = requestUploadToken(params.token, params.did, params.sid, fileExtend);
    if (TextUtils.isEmpty(uploadToken)) {
      if (listener != null) {
        listener.onFailure(-2, "error when requestUploadToken.");
      }
      return null;
    }
    // sid, sys, mod, appver and the token are always sent, and the file part carries the archive's
    // own file name.
    MultipartBody.Builder builder = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("sid", params.sid)
        .addFormDataPart("sys", params.sys)
        .addFormDataPart("mod", params.mod)
        .addFormDataPart("appver", params.appVer)
        .addFormDataPart("uploadToken", uploadToken)
        .addFormDataPart("file", file.getName(), buildFileBody(
            MediaType.parse("application/octet-stream"), file, listener));
    if (!TextUtils.isEmpty(params.token)) {
      builder.addFormDataPart("token", params.token);
    }
    if (!TextUtils.isEmpty(params.did)) {
      builder.addFormDataPart("did", params.did);
    }
    if (!TextUtils.isEmpty(params.uid)) {
      builder.addFormDataPart("uid", params.uid);
    }
    if (!TextUtils.isEmpty(params.extraInfo)) {
      builder.addFormDataPart("extraInfo", params.extraInfo);
    }

    return builder.build();
  }

  private static RequestBody buildFileBody(MediaType mediaType, File file,
                                           UploadListener listener) {
    return new FileRequestBody(mediaType, file, listener);
  }

  /**
   * Adds only non-empty values, each scoped to the request host: the token under a cookie named by
   * sid, uid as userId, and did as did. With token abc, sid s1 and an empty uid, the list holds
   * s1=abc plus did when did is set.
   */
  static List<Cookie> buildCookies(String host, String sid, String token, String uid,
                                   String did) {
    List<Cookie> cookies = new ArrayList<>();
    if (!TextUtils.isEmpty(token)) {
      Cookie cookieToken = new Cookie.Builder()
          .domain(host)
          .name(sid)
          .value(token)
          .build();
      cookies.add(cookieToken);
    }
    if (!TextUtils.isEmpty(uid)) {
      Cookie cookieUserId = new Cookie.Builder()
          .domain(host)
          .name("userId")
          .value(uid)
          .build();
      cookies.add(cookieUserId);
    }
    if (!TextUtils.isEmpty(did)) {
      Cookie cookieDeVid = new Cookie.Builder()
          .domain(host)
          .name("did")
          .value(did)
          .build();
      cookies.add(cookieDeVid);
    }
    return cookies;
  }

  /**
   * The internal listener that UploadHelper drives; onTokenInvalid is called for a 401 from the
   * upload endpoint.
   */
  public interface UploadListener {
    void onSuccess();

    void onFailure(int errorCode, String errorMsg);

    void onProgress(long total, long progress);

    void onTokenInvalid();
  }

  private static String getUploadUrl() {
    return "https://ulog-sdk.logs.example/rest/log/sdk/file/upload";
  }

  private static String getTokenUrl() {
    return "https://ulog-sdk.logs.example/rest/log/sdk/file/token";
  }

  /**
   * The callback that public callers pass to upload; it has no onTokenInvalid because retries are
   * handled inside.
   */
  public interface ProgressListener {
    void onSuccess();

    void onFailure(int errorCode, String errorMsg);

    void onProgress(long total, long progress);
  }
}
