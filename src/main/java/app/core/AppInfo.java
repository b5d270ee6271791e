/*
 * Holds an app's id, name and icon read from a JSON object string. An empty or null string skips
 * parsing and leaves all three fields null. Malformed JSON is logged and also leaves them null,
 * because the exception comes from the JSONObject constructor before any field is assigned.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import org.json.JSONObject;

public class AppInfo {
    private String id;
    private String name;
    private String icon;

    public AppInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                this.id = object.optString("id");
                this.name = object.optString("name");
                this.icon = object.optString("icon");
            } catch (Exception e) {
                Logger.e("OauthInfoResponse", e.getMessage());
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
