/*
 * HTTPS Connection built on HttpsURLConnection. It mirrors the plain-HTTP class except for two
 * points: configure() installs the client's SSL socket factory, and it sets no chunked streaming
 * mode. POST and PUT write the body, GET, DELETE and PATCH send only the URL, and responses wrap
 * the status, stream, headers, charset and length in an HttpResponse.
 */
package com.valretix.common.http.core.connection;

import com.valretix.common.http.core.call.Callback;
import com.valretix.common.http.core.call.InterceptListener;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import app.core.HttpClient;
import app.core.HttpRequest;
import app.core.HttpResponse;
import app.core.BodyWriter;
import com.valretix.common.utils.IoUtils;

public class HttpsConnectionImpl extends Connection {
    
    private HttpsURLConnection httpsConnection;
    /**
     * Null when the two-argument constructor is used, and passed to the BodyWriter as is.
     */
    private InterceptListener interceptListener;
    
    public HttpsConnectionImpl(HttpClient client, HttpRequest request) {
        super(client, request);
    }
    
    public HttpsConnectionImpl(HttpClient client, HttpRequest request, InterceptListener interceptListener) {
        super(client, request);
        this.interceptListener = interceptListener;
    }
    
    /**
     * Nothing to send; buildUrl() already placed any params in the query string.
     */
    @Override
    void getRequest() throws IOException {
    
    }
    
    @Override
    void postRequest() throws IOException {
        // Enables output so getOutputStream() below can be opened.
        httpsConnection.setDoOutput(true);
        httpsConnection.setRequestProperty("Content-Type",
                getContentType(request.getBody()));
        // Kept in the base field so closeStreams() closes it.
        outputStream = new DataOutputStream(httpsConnection.getOutputStream());
        BodyWriter writer = request.getBodyWriter();
        if (writer != null) {
            writer.write(outputStream);
            // The listener, possibly null, is handed to the writer once the body is written.
            writer.write(interceptListener);
        }
    }
    
    @Override
    void deleteRequest() throws IOException {
    
    }
    
    @Override
    void putRequest() throws IOException {
        // PUT shares POST's Content-Type choice and body writing.
        postRequest();
    }
    
    @Override
    void patchRequest() throws IOException {
    
    }
    
    @Override
    void configure(URLConnection connection, String method) throws IOException {
        // The cast only succeeds for an https URL; any other scheme throws ClassCastException
        // here.
        httpsConnection = (HttpsURLConnection) connection;
        // Must be set before the connection opens so the handshake uses the client's factory.
        httpsConnection.setSSLSocketFactory(client.getSslSocketFactory());
        httpsConnection.setRequestMethod(method);
        httpsConnection.setUseCaches(true);
        httpsConnection.setConnectTimeout(request.getConnectTimeout());
        httpsConnection.setRequestProperty("Accept-Language", "zh-CN");
        httpsConnection.setRequestProperty("Charset", request.getCharset());
        httpsConnection.setRequestProperty("Connection", "Keep-Alive");
    }
    
    @Override
    void deliverResponse(Callback callback) throws IOException {
        // Reads the status and headers of the exchange that connect() already opened.
        callback.onResponse(new HttpResponse(httpsConnection.getResponseCode(), inputStream,
                httpsConnection.getHeaderFields(), request.getCharset(), httpsConnection.getContentLength()));
    }
    
    @Override
    HttpResponse getResponse() throws IOException {
        return new HttpResponse(httpsConnection.getResponseCode(), inputStream,
                httpsConnection.getHeaderFields(), request.getCharset(), httpsConnection.getContentLength());
    }
    
    @Override
    public void cancel() {
        // Does nothing if configure() never ran.
        if (httpsConnection != null) {
            httpsConnection.disconnect();
        }
    }
    
    @Override
    void closeStreams() {
        IoUtils.close(outputStream, inputStream);
    }
}
