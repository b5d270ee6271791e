/*
 * Holds a server result code, error message and error URL read from a JSON object, where only code
 * 1 counts as success.
 */
package com.kwai.sogame.combus.net;

import org.json.JSONObject;

public class ResultInfo {
    public int resultCode = -10000;
    public String errorMsg;
    public String errorUrl;

    public ResultInfo() {
    }

    /**
     * A missing "result" keeps -10000 and missing strings become "" through optString, while a
     * null object leaves both strings null.
     */
    public ResultInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            resultCode = jsonObject.optInt("result", -10000);
            errorMsg = jsonObject.optString("error_msg");
            errorUrl = jsonObject.optString("error_url");
        }
    }

    public boolean isSuccess() {
        return resultCode == 1;
    }
}
