/*
 * Parses a server reply string as JSON and reports whether it succeeded; subclasses read further
 * fields from json once isSuccess is true.
 */
package com.kwai.chat.response;

import com.kwai.chat.components.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
    protected JSONObject json;
    /**
     * Left as an empty status when parsing fails.
     */
    protected ResponseStatus status = new ResponseStatus();

    public BaseResponse(String rspData) {
        try {
            json = new JSONObject(rspData);
            status = new ResponseStatus(json);
        } catch (JSONException e) {
            Logger.error(e);
        }
    }


    public boolean isSuccess() {
        if (json != null) {
            JSONObject meta = json.optJSONObject("meta");
            if (meta != null) {
                // Success means meta.status equals 200; a missing status counts as 0, which is
                // failure.
                return (200 == meta.optInt("status", 0));
            }
        }
        return false;
    }
}
