/*
 * Holds the result code, message and URL read from the result, error_msg and error_url fields of a
 * server JSON reply, where code 1 means success.
 */
package com.kwai.sogame.combus.http;

import org.json.JSONObject;

public class HttpErrorInfo {

    public int resultCode = -10000;//默认错误码
    public String errorMsg;//服务器返回错误信息/ 客户端错误信息
    public String errorUrl;

    public HttpErrorInfo() {
    }

    public HttpErrorInfo(int error, String errorMsg) {
        resultCode = error;
        this.errorMsg = errorMsg;
    }

    public HttpErrorInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            // A missing or non-numeric result keeps -10000, and a missing error_msg or error_url
            // becomes an empty string rather than null.
            resultCode = jsonObject.optInt("result", -10000);
            errorMsg = jsonObject.optString("error_msg");
            errorUrl = jsonObject.optString("error_url");
        }
    }

    public boolean isSuccessCode(){
        return resultCode == 1;
    }

}
