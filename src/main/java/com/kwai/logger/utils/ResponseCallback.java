/*
 * Turns an OkHttp upload response into UploadListener calls. Network failures, server result
 * codes, unparsable JSON, a 401 and other HTTP errors each map to one listener method.
 */
package com.kwai.logger.utils;

import com.kwai.base.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseCallback implements Callback {
  final UploadHelper.UploadListener listener;

  ResponseCallback(UploadHelper.UploadListener listener) {
    this.listener = listener;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    LogUtils.logThrowable(e);
    if (listener != null) {
      // Transport failures use code -4 with the exception message.
      listener.onFailure(-4, e.getMessage());
    }
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    String responseString = response.body().string();

    LogUtils.log("file upload response ----->" + responseString);

    if (response.isSuccessful()) {
      try {
        JSONObject jsonObject = new JSONObject(responseString);

        if (listener != null) {
          // A missing result reads as 0, so only values above 1 count as failures, and 0 and 1
          // both report success.
          int result = jsonObject.optInt("result");

          if (result > 1) {
            String errorMsg = jsonObject.optString("error_msg");
            listener.onFailure(result, errorMsg);
          } else {
            listener.onSuccess();
          }
        }
      } catch (JSONException e) {
        LogUtils.logThrowable(e);
        if (listener != null) {
          listener.onFailure(-6, "server error");
        }
      }
    } else if (response.code() == 401) {
      if (listener != null) {
        listener.onTokenInvalid();
      }
    } else if (listener != null) {
      listener.onFailure(response.code(),
          "response is not successful, error code: " + response.code());
    }
  }
}
