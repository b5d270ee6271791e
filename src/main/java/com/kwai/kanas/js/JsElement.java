/*
 * Element payload: JSON content and element params, an action string, plus the inherited callback.
 */
package com.kwai.kanas.js;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

@Keep
public final class JsElement extends JsParams {
    public JsonElement content;
    public JsonElement elementParams;
    public String action;
}
