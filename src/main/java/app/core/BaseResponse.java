/*
 * Parses a JSON response body into root and counts it as successful only when meta.status equals
 * 200; subclasses read their payload from root after checking isSuccess.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

import com.kwai.chat.components.mylogger.Logger;

public class BaseResponse {

    protected JSONObject root;
    protected ResponseMeta status = new ResponseMeta();

    /**
     * Malformed JSON is logged and leaves root null, so isSuccess returns false and status keeps
     * its empty default.
     */
    public BaseResponse(String resp) {
        try {
            root = new JSONObject(resp);
            status = new ResponseMeta(root);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    public boolean isSuccess() {
        if (root != null) {
            JSONObject meta = root.optJSONObject("meta");
            if (meta != null) {
                int code = meta.optInt("status", 0);
                return code == 200;
            }
        }
        return false;
    }

}
