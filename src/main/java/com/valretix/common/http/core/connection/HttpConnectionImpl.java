/*
 * Plain-HTTP Connection built on HttpURLConnection. configure() keeps the cast connection and sets
 * the method, timeout, caching, 1024-byte chunked streaming and fixed headers. Only POST and PUT
 * send a body, while GET, DELETE and PATCH rely on the URL the base class built. Both response
 * paths wrap the status code, the base inputStream, the header fields, the request charset and the
 * content length in an HttpResponse.
 */
package com.valretix.common.http.core.connection;

import com.valretix.common.http.core.call.Callback;
import com.valretix.common.http.core.call.InterceptListener;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import app.core.HttpClient;
import app.core.HttpRequest;
import app.core.HttpResponse;
import app.core.BodyWriter;
import com.valretix.common.utils.IoUtils;

public class HttpConnectionImpl extends Connection {
    
    private HttpURLConnection httpConnection;
    /**
     * Null when the two-argument constructor is used. It is handed to the BodyWriter unchanged.
     */
    private InterceptListener interceptListener;
    
    public HttpConnectionImpl(HttpClient client, HttpRequest request) {
        super(client, request);
    }
    
    public HttpConnectionImpl(HttpClient client, HttpRequest request, InterceptListener interceptListener) {
        super(client, request);
        this.interceptListener = interceptListener;
    }
    
    /**
     * No body is sent; any params are already in the URL from buildUrl().
     */
    @Override
    void getRequest() throws IOException {
    
    }
    
    @Override
    void postRequest() throws IOException {
        // Must come before getOutputStream(), which refuses output on a connection with doOutput
        // false.
        httpConnection.setDoOutput(true);
        httpConnection.setRequestProperty("Content-Type",
                getContentType(request.getBody()));
        // Stored in the base field so closeStreams() closes it after the exchange.
        outputStream = new DataOutputStream(httpConnection.getOutputStream());
        BodyWriter writer = request.getBodyWriter();
        if (writer != null) {
            writer.write(outputStream);
            // The listener, possibly null, is passed after the body has been written to the
            // stream.
            writer.write(interceptListener);
        }
    }
    
    @Override
    void deleteRequest() throws IOException {
    
    }
    
    @Override
    void putRequest() throws IOException {
        // PUT uses the same Content-Type and body writing as POST.
        postRequest();
    }
    
    @Override
    void patchRequest() throws IOException {
    
    }
    
    @Override
    void configure(URLConnection connection, String method) throws IOException {
        httpConnection = (HttpURLConnection) connection;
        httpConnection.setRequestMethod(method);
        httpConnection.setUseCaches(true);
        httpConnection.setConnectTimeout(request.getConnectTimeout());
        // Streams the body in 1024-byte chunks instead of buffering it whole. It has to be set
        // before the connection opens, which configure() does because it runs ahead of any body
        // step.
        httpConnection.setChunkedStreamingMode(1024);
        httpConnection.setRequestProperty("Accept-Language", "zh-CN");
        httpConnection.setRequestProperty("Charset", request.getCharset());
        httpConnection.setRequestProperty("Connection", "Keep-Alive");
    }
    
    @Override
    void deliverResponse(Callback callback) throws IOException {
        // The connection is already open because connect() fetched the input stream, so these
        // calls read the received status and headers.
        HttpResponse response = new HttpResponse(httpConnection.getResponseCode(), inputStream,
                httpConnection.getHeaderFields(), request.getCharset(), httpConnection.getContentLength());
        callback.onResponse(response);
    }
    
    @Override
    HttpResponse getResponse() throws IOException {
        return new HttpResponse(httpConnection.getResponseCode(), inputStream,
                httpConnection.getHeaderFields(), request.getCharset(), httpConnection.getContentLength());
    }
    
    @Override
    public void cancel() {
        // Null until configure() has run, so a cancel before connecting does nothing.
        if (httpConnection != null) {
            httpConnection.disconnect();
        }
    }
    
    @Override
    void closeStreams() {
        IoUtils.close(outputStream, inputStream);
    }
}
