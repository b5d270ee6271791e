/*
 * Opens and runs one HTTP request described by an HttpRequest, with subclasses supplying the
 * protocol-specific parts. connect() picks a proxy and builds the URL, adding a query string for
 * GET, DELETE and PATCH. It then opens the URLConnection, copies the request headers, lets the
 * subclass configure it and write any body, and finally opens the response input stream. The
 * subclass builds an HttpResponse from the shared inputStream and its own connection, so connect()
 * must run before deliverResponse() or getResponse(). executeAsync() closes both streams when it
 * finishes, while execute() leaves them open.
 */
package com.valretix.common.http.core.connection;

import android.text.TextUtils;

import com.valretix.common.http.core.call.Callback;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import app.core.HttpClient;
import app.core.HttpRequest;
import app.core.HttpResponse;
import app.core.Headers;
import app.core.RequestBody;

public abstract class Connection {
    
    /**
     * 请求方式
     */
    public enum Method {
        /**
         * toString() returns this token. connect() switches on it to choose the body step,
         * buildUrl() tests it, and configure() receives it as the request method.
         */
        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        DELETE("DELETE"),
        PATCH("PATCH");
        
        private String method;
        
        Method(String method) {
            this.method = method;
        }
        
        @Override
        public String toString() {
            return method;
        }
    }
    
    /**
     * Shared with subclasses: outputStream is set only when a subclass writes a body, and
     * inputStream at the end of connect(). closeStreams() closes both.
     */
    HttpClient client;
    HttpRequest request;
    InputStream inputStream;
    DataOutputStream outputStream;
    /**
     * Replaced on every connect(), so each instance tracks only its latest connection.
     */
    private URLConnection connection;
    
    
    Connection(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }
    
    
    /**
     * 执行请求并通过回调返回请求的数据
     */
    public void executeAsync(Callback callback) {
        // Any IOException from connecting, from the response stream or from building the response
        // goes to onFailure. closeStreams() runs in every case, after onResponse has returned.
        try {
            connect();
            deliverResponse(callback);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(e);
        } finally {
            closeStreams();
        }
    }
    
    /**
     * 返回执行后的结果
     */
    public HttpResponse execute() throws IOException {
        // Unlike executeAsync(), exceptions propagate to the caller and no stream is closed here.
        connect();
        return getResponse();
    }
    
    /**
     * 连接网络并执行请求
     */
    private void connect() throws IOException {
        Proxy proxy;
        // A proxy host on the request overrides the client's proxy and uses the request's port. A
        // null or empty host falls back to client.getProxy(), which may itself be null.
        if (TextUtils.isEmpty(request.getProxyHost())) {
            proxy = client.getProxy();
        } else {
            SocketAddress address = new InetSocketAddress(request.getProxyHost(), request.getProxyPort());
            proxy = new Proxy(Proxy.Type.HTTP, address);
        }
        String method = request.getMethod().toString();
        URL url = new URL(buildUrl(request));
        // With no proxy, openConnection() uses the platform's default routing.
        if (proxy == null) {
            connection = url.openConnection();
        } else {
            connection = url.openConnection(proxy);
        }
        // Headers are added before configure(). setRequestProperty() there overwrites any
        // same-named header, for example "Connection", copied here.
        addRequestHeaders();
        //配置网络连接
        configure(connection, method);
        //根据请求方式，进行操作
        switch (method) {
            case "GET":
                getRequest();
                break;
            case "POST":
                postRequest();
                break;
            case "DELETE":
                deleteRequest();
                break;
            case "PUT":
                putRequest();
                break;
            case "PATCH":
                patchRequest();
                break;
            default:
                break;
        }
        // For an HttpURLConnection this sends the request if needed, and it throws an IOException
        // for status codes of 400 and above. Those errors therefore reach onFailure, not
        // onResponse.
        inputStream = connection.getInputStream();
    }
    
    /**
     * 添加请求头
     */
    private void addRequestHeaders() {
        Headers headers = request.getHeaders();
        // A null Headers object or a null map means no custom headers are sent.
        if (headers != null) {
            Map<String, List<String>> headerMaps = headers.getHeaderMap();
            if (headerMaps != null) {
                for (String key : headerMaps.keySet()) {
                    List<String> valueList = headerMaps.get(key);
                    for (String value : valueList) {
                        // addRequestProperty keeps earlier values, so a key with two values is
                        // sent as two header entries.
                        connection.addRequestProperty(key, value);
                    }
                }
            }
        }
    }
    
    /**
     * 获取请求的Content-Type
     */
    String getContentType(RequestBody body) {
        // The choice depends only on the body. A body with files gets multipart, a body without
        // files gets form-urlencoded, and no body at all gets JSON.
        String contentType;
        if (body != null) {
            if (body.getFiles() != null) {
                contentType = "multipart/form-data; boundary=\"com.common.http-net\"";
            } else {
                contentType = "application/x-www-form-urlencoded";
            }
        } else {
            contentType = "application/json; charset=utf-8";
        }
        return contentType;
    }
    
    /**
     * 构建网络请求地址
     */
    private String buildUrl(HttpRequest request) {
        String method = request.getMethod().toString();
        String url = request.getUrl();
        // Only these three methods carry params in the URL. POST and PUT write them to the body
        // through the subclass postRequest().
        if ("GET".equals(method) || "DELETE".equals(method) || "PATCH".equals(method)) {
            if (request.getBody() != null && request.getBody().getParams() != null) {
                String query = request.getBodyWriter().getQueryString();
                String symbol = url.endsWith("?") ? "" : (url.contains("?") ? "&" : "?");
                url += symbol + query;
            }
        }
        return url;
    }
    
    //get请求方式
    abstract void getRequest() throws IOException;
    
    //post请求方式
    abstract void postRequest() throws IOException;
    
    //delete请求方式
    abstract void deleteRequest() throws IOException;
    
    //put请求方式
    abstract void putRequest() throws IOException;
    
    //patch请求方式
    abstract void patchRequest() throws IOException;
    
    //配置网络连接
    abstract void configure(URLConnection connection, String method) throws IOException;
    
    //通过回调返回数据
    abstract void deliverResponse(Callback callback) throws IOException;
    
    //同步返回数据
    abstract HttpResponse getResponse() throws IOException;
    
    //断开网络连接
    public abstract void cancel();
    
    //关闭各种流
    abstract void closeStreams();
}
