/*
 * Page payload: JSON content and page params, a page string and an int status, plus the inherited
 * callback.
 */
package com.kwai.kanas.js;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

@Keep
public final class JsPage extends JsParams {
    public JsonElement content;
    public JsonElement pageParams;
    public String page;
    public int status;
}
