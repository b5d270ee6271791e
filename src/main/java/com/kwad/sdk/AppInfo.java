/*
 * Holds the host app's identity, set by KsAdSDK.init or built from SdkConfig, and turns it into a
 * JSONObject through JsonHelper with one key per field, named after the field.
 */
package com.kwad.sdk;

import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

public class AppInfo {
    public String appId;
    public String name;
    public String packageName;
    public String version;
    public int versionCode;
    public JSONObject toJson(){
        JSONObject jsonObject=new JSONObject();
        JsonHelper.putValue(jsonObject,"appId",appId);
        JsonHelper.putValue(jsonObject,"name",name);
        JsonHelper.putValue(jsonObject,"packageName",packageName);
        JsonHelper.putValue(jsonObject,"version",version);
        JsonHelper.putValue(jsonObject,"versionCode",versionCode);
        return jsonObject;
    }
}
