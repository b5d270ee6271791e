/*
 * Host contract: sends success or failure JSON to a named page callback and exposes its activity.
 */
package com.kwai.sogame.combus.webview.host;

import android.app.Activity;

import org.json.JSONObject;

public interface WebViewHost {

    void sendSuccess(JSONObject data, String callback);

    void sendFailure(JSONObject data, String callback);

    Activity getHostActivity();

}
