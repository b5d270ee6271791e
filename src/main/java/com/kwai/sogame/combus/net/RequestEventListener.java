package com.kwai.sogame.combus.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Drops the per-url cookie parameters of a request (HttpClientHolder.putRequestParams) once its
 * call has ended, whether it succeeded or failed, so they are not sent with a later request.
 */
class RequestEventListener extends EventListener {

    final HttpClientHolder holder;

    RequestEventListener(HttpClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public void callEnd(Call call) {
        holder.clearRequestParams(call.request().url());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        holder.clearRequestParams(call.request().url());
    }
}
