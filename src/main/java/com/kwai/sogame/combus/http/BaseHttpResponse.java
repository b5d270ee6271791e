/*
 * Wraps a server reply as a JSON object plus an HttpErrorInfo read from it, so callers can call
 * isSuccess and read the code and message without parsing the JSON themselves. Both constructors
 * keep the default HttpErrorInfo, whose code is -10000, when the input is empty, null or not valid
 * JSON.
 */
package com.kwai.sogame.combus.http;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有http response基类，用于包装每个http接口返回，用于提取result_code，错误信息
 */
public class BaseHttpResponse {

  public HttpErrorInfo errorInfo = new HttpErrorInfo();
  public JSONObject responseObj;

  public BaseHttpResponse(String responseData) {
    try {
      if (!TextUtils.isEmpty(responseData)) {
        responseObj = new JSONObject(responseData);
        errorInfo = new HttpErrorInfo(responseObj);
      }
    } catch (JSONException e) {
      MyLog.e(e);
    }
  }

  public BaseHttpResponse(JSONObject jsonObj) {
    if (jsonObj != null) {
      errorInfo = new HttpErrorInfo(jsonObj);
      responseObj = jsonObj;
    }
  }

  public boolean isSuccess() {
    return errorInfo != null && errorInfo.isSuccessCode();
  }

  public int getErrorCode() {
    if (errorInfo != null) {
      return errorInfo.resultCode;
    }
    // Reached only if a caller sets the public errorInfo field to null, because both constructors
    // always leave it non-null.
    return -10000;
  }

  public String getErrorMsg() {
    if (errorInfo != null) {
      return errorInfo.errorMsg;
    }
    return "";
  }

}
