/*
 * Task payload: a session id, JSON content and element params, an action, and int fields for task
 * type, operation type, direction and status.
 */
package com.kwai.kanas.js;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

@Keep
public final class JsTask extends JsParams {
    public String sessionId;
    public JsonElement content;
    public JsonElement elementParams;
    public String action;
    public int taskType;
    public int operationType;
    public int operationDirection;
    public int status;
}
