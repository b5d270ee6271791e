/*
 * Wraps a JSON reply body: the constructor parses it into json and builds a ResultInfo from it,
 * and the accessors report that status.
 */
package com.kwai.sogame.combus.http;

import com.kwai.chat.components.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    /**
     * Starts as a default ResultInfo holding -10000, so unparseable content reports failure with
     * that code while json stays null.
     */
    public ResultInfo result = new ResultInfo();
    public JSONObject json;

    public BaseResponse(String content) {
        try {
            json = new JSONObject(content);
            result = new ResultInfo(json);
        } catch (JSONException e) {
            Logger.exception(e);
        }
    }

    public boolean isSuccess() {
        return result != null && result.isOk();
    }

    public int getResultCode() {
        return result != null ? result.result : -10000;
    }

    public String getErrorMsg() {
        return result != null ? result.errorMsg : "";
    }
}
