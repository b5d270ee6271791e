/*
 * Binds one HTTP request to an HTTP or HTTPS connection. It runs either blocking through execute
 * or, as a Runnable, asynchronously with the stored callback.
 */
package com.valretix.common.http.core.call;

import com.valretix.common.http.core.connection.Connection;
import com.valretix.common.http.core.connection.HttpConnectionImpl;
import com.valretix.common.http.core.connection.HttpsConnectionImpl;

import java.io.IOException;

import app.core.HttpClient;
import app.core.HttpRequest;
import app.core.HttpResponse;

/**
 * 请求任务
 */
public class AsyncCall implements Runnable {
    private Connection connection;
    private Callback  callback;
    private HttpRequest request;
    AsyncCall(HttpClient client, HttpRequest request, Callback listener,
              InterceptListener interceptListener) {
        this.callback = listener;
        this.request = request;
        // The prefix test is case-sensitive: a URL starting with "HTTPS" gets the plain HTTP
        // connection.
        this.connection = request.getUrl().startsWith("https") ? new HttpsConnectionImpl(client, request, interceptListener) :
                          new HttpConnectionImpl(client, request, interceptListener);
    }

    @Override
    public void run() {
        connection.executeAsync(callback);
    }

    public HttpResponse execute() throws IOException {
        return connection.execute();
    }

    public HttpRequest getRequest() {
        return request;
    }

    Connection getConnection() {
        return connection;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof AsyncCall ?  this.request.
                getUrl().equalsIgnoreCase(((AsyncCall) o).getRequest().getUrl()) :
                super.equals(o);
    }
}
