/*
 * Performs one upload on an executor thread. run builds UploadParams from LogManager's static
 * config and context plus DeviceInfo, then calls UploadClient.upload with an adapter that relays
 * callbacks to the task's listener. LogManager submits it only after init2 has set both statics.
 */
package com.kwai.logger;

import android.support.annotation.NonNull;

import com.kwai.logger.upload.UploadClient;
import com.kwai.logger.upload.UploadParams;
import com.kwai.logger.utils.DeviceInfo;

import org.json.JSONException;

final class UploadTask implements Runnable {
  final UploadListener listener;
  final String tag;
  final String message;

  UploadTask(UploadListener listener, String tag, String message) {
    this.listener = listener;
    this.tag = tag;
    this.message = message;
  }

  @Override
  public void run() {
    try {
      UploadClient.upload(LogManager.context, buildUploadParams(), new UploadCallbackAdapter(this));
    } catch (JSONException e) {
      // A JSONException is logged at error level 16; this catch sends nothing to the listener.
      LogManager.logInternal(16, e.getStackTrace().toString(), "updaload", new Object[0]);
    }
  }

  @NonNull
  private UploadParams buildUploadParams() throws JSONException {
    UploadParams params = new UploadParams();
    params.userId = LogManager.config.getUserId();
    params.networkName = LogManager.config.getNetworkName();
    params.channel = LogManager.config.getChannel();
    params.sessionId = LogManager.config.getSessionId();
    params.osVersion = LogManager.config.getOsVersion();
    params.brand = LogManager.config.getBrand();
    params.deviceId = DeviceInfo.getDeviceId();
    params.androidId = DeviceInfo.getAndroidId();
    params.appVersion = DeviceInfo.getAppVersion(LogManager.context);
    // Tag and message come from the caller: a task id with its extra info, or "retry" with the
    // saved info.
    params.tag = tag;
    params.message = message;
    return params;
  }
}
