/*
 * Carries a page url, a Bundle of extra data and a JSON result in public fields that receivers can
 * change.
 */
package com.kwai.sogame.combus.event;

import android.os.Bundle;

import org.json.JSONObject;

public class H5AdjustableWebViewEvent {
    public String url;
    public Bundle extraData;
    public JSONObject result;

    public H5AdjustableWebViewEvent(String url, Bundle extraData, JSONObject result) {
        this.url = url;
        this.extraData = extraData;
        this.result = result;
    }
}
