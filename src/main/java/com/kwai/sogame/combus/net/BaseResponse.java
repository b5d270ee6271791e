/*
 * Parses a JSON response text into a JSONObject and a ResultInfo, and reads success, result code
 * and error message from it with fallbacks.
 */
package com.kwai.sogame.combus.net;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
    public JSONObject json;
    public ResultInfo result = new ResultInfo();

    /**
     * Empty or null data, or text that is not valid JSON (logged), leaves json null and result at
     * the default ResultInfo with code -10000.
     */
    public BaseResponse(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                json = new JSONObject(data);
                result = new ResultInfo(json);
            }
        } catch (JSONException e) {
            Logger.exception(e);
        }
    }

    public boolean isSuccess() {
        return result != null && result.isSuccess();
    }

    public int getResultCode() {
        // -10000 matches ResultInfo's default code, so a null result reads the same as an unparsed
        // response.
        return result != null ? result.resultCode : -10000;
    }

    /**
     * 错误提示信息
     */
    public String getErrorMsg() {
        // Only a null result gives ""; the default ResultInfo leaves errorMsg null.
        return result != null ? result.errorMsg : "";
    }
}
