/*
 * Holds a code and message string read from a JSON object; the no-argument form leaves both null.
 */
package app.core;

import org.json.JSONObject;

public class ResponseMeta {

    public String code;
    public String message;

    public ResponseMeta(JSONObject meta) {
        if (meta != null) {
            code = meta.optString("code");
            message = meta.optString("message");
        }
    }

    public ResponseMeta() {
    }

}
