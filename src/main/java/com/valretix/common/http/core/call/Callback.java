/*
 * Receives the outcome of an asynchronous call: either the response or the exception.
 */
package com.valretix.common.http.core.call;

import app.core.HttpResponse;

public interface Callback {
    void onFailure(Exception e);
    void onResponse(HttpResponse response);
}
