/*
 * Carries optional targeting data about the app's user. userId and gender start as empty strings
 * and interest as null, and toJson writes all four fields through JsonHelper.
 */
package com.kwad.sdk;

import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfo {
    public String userId = "";
    public int age;
    public String gender = "";
    public JSONArray interest;

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonHelper.putValue(jsonObject, "userId", userId);
        JsonHelper.putValue(jsonObject, "age", age);
        JsonHelper.putValue(jsonObject, "gender", gender);
        JsonHelper.putValue(jsonObject, "interest", interest);
        return jsonObject;
    }
}
