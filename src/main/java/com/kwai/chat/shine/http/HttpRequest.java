/*
 * Runs one blocking GET request with query parameters and optional extra cookies through a newly
 * built OkHttp client. The client's cookie jar adds a locale cookie plus the given pairs to the
 * request, and newCookie builds those cookies for the request host.
 */
package com.kwai.chat.shine.http;

import android.util.Pair;

import com.kwai.chat.components.log.Logger;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    public static Response execute(String url, List<Pair<String, String>> params, List<Pair<String, String>> cookies) {
        OkHttpClient client = buildClient(cookies);
        HttpUrl parsedUrl = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
        // Each pair is added as an encoded query parameter in list order. A repeated name is added
        // twice rather than replaced.
        for (Pair<String, String> param : params) {
            urlBuilder.addQueryParameter(param.first, param.second);
        }
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        Call call = client.newCall(request);
        try {
            // execute blocks the calling thread. Network failures are logged and become a null
            // return, while HTTP error statuses still come back as a Response for the caller to
            // check.
            Response response = call.execute();
            return response;
        } catch (IOException e) {
            Logger.logException(e);
        }
        return null;
    }

    private static OkHttpClient buildClient(List<Pair<String, String>> params) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.cookieJar(new LocaleCookieJar(params));
        OkHttpClient client = clientBuilder.build();
        return client;
    }

    static Cookie newCookie(String domain, String name, String value) {
        return new Cookie.Builder().domain(domain).name(name).value(value).build();
    }

}
