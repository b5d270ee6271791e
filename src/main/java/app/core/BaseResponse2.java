/*
 * Wraps a JSON response together with its ResultStatus; subclasses read extra fields from json
 * after super() returns. If the string is empty or cannot be parsed, json stays null and status
 * keeps its default result of -10000, so isSuccess is false.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse2 {
  public JSONObject json;
  public ResultStatus status = new ResultStatus();

  public BaseResponse2(String jsonString) {
    try {
      if (!TextUtils.isEmpty(jsonString)) {
        // If parsing throws, neither json nor status is assigned, so both keep their defaults.
        json = new JSONObject(jsonString);
        status = new ResultStatus(json);
      }
    } catch (JSONException e) {
      Logger.logThrowable(e);
    }
  }

  public BaseResponse2(JSONObject jsonObj) {
    if (jsonObj != null) {
      status = new ResultStatus(jsonObj);
      json = jsonObj;
    }
  }

  public boolean isSuccess() {
    return status != null && status.isSuccess();
  }

  public int getResultCode() {
    if (status != null) {
      return status.result;
    }
    // -10000 matches ResultStatus's default result.
    return -10000;//error code
  }

  public String getErrorMessage() {
    if (status != null) {
      return status.errorMsg;
    }
    return "";
  }
}
