/*
 * Holds the status fields of a JSON reply; result stays -10000 when the field is absent or no JSON
 * is given, and isOk() is true only for 1.
 */
package com.kwai.sogame.combus.http;

import org.json.JSONObject;

public class ResultInfo {
    public int result = -10000;
    public String errorMsg;
    public String errorUrl;

    public ResultInfo() {

    }

    public ResultInfo(JSONObject json) {
        if (json != null) {
            result = json.optInt("result", -10000);
            errorMsg = json.optString("error_msg");
            errorUrl = json.optString("error_url");
        }
    }

    public boolean isOk() {
        return result == 1;
    }

}
