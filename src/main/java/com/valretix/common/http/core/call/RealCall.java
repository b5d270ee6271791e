/*
 * Implements Call by lazily creating one AsyncCall on the first execute, blocking or async, and
 * reusing it afterwards.
 */
package com.valretix.common.http.core.call;

import java.io.IOException;

import app.core.HttpClient;
import app.core.HttpRequest;
import app.core.HttpResponse;

public class RealCall implements Call {

    private HttpClient client;
    private HttpRequest request;
    private InterceptListener listener;
    private AsyncCall asyncCall;

    public RealCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public Call intercept(InterceptListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public HttpResponse execute() throws IOException {
        // Once created, the AsyncCall keeps the callback and listener it was built with, so
        // intercept must come before the first execute to take effect.
        if (asyncCall == null) {
            this.asyncCall = new AsyncCall(client, request, null, listener);
        }
        return asyncCall.execute();
    }

    @Override
    public void execute(Callback listener) {
        if (asyncCall == null) {
            this.asyncCall = new AsyncCall(client, request, listener, this.listener);
        }
        client.getDispatcher().enqueue(asyncCall);
    }

    @Override
    public void cancel() {
        // Requires a prior execute call; until then asyncCall is null.
        asyncCall.getConnection().cancel();
    }


    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
