package com.kwai.logger.upload;

import android.content.Context;

import com.kwai.logger.UploadListener;
import com.kwai.middleware.azeroth.AzerothHub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the request fields of an upload from its identity fields and hands it to LogUploader.
 */
public final class UploadClient {
  private UploadClient() {
  }

  public static void upload(Context context, UploadParams params, final UploadListener listener)
      throws JSONException {
    if (params.logDir == null) {
      params.logDir = AzerothHub.getInstance().getAppInfo().getLogDirectory();
    }
    JSONObject extra = new JSONObject();
    extra.put("tag", params.tag == null ? "" : params.tag);
    extra.put("message", params.message == null ? "" : params.message);
    extra.put("channel", params.channel == null ? "" : params.channel);
    extra.put("network", params.networkName == null ? "" : params.networkName);
    extra.put("androidId", params.androidId == null ? "" : params.androidId);
    params.extraInfo = extra.toString();
    params.sid = params.sessionId;
    params.did = params.deviceId;
    params.uid = params.userId;
    params.sys = "ANDROID_" + params.osVersion;
    params.mod = params.brand;
    params.appVer = params.appVersion;

    LogUploader.upload(context, params, new com.kwai.logger.UploadCallback() {
      @Override
      public void onProgress(long total, long completed) {
        listener.onProgress(total, completed);
      }

      @Override
      public void onError(int errCode, String errMsg) {
        listener.onError(errCode, errMsg);
      }

      @Override
      public void onComplete() {
        listener.onSuccess();
      }
    });
  }
}
