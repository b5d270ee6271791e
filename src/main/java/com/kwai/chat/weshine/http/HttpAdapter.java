/*
 * Sends blocking HTTP requests through OkHttp and returns the raw Response, or null when the call
 * fails with an IOException. post sends params as a URL-encoded form body, and get appends them to
 * the URL's query string. Both build a fresh client through getHttpClient, whose cookie jar adds
 * two kinds of cookie to each outgoing request: a _locale cookie holding the device's default
 * locale, and any caller cookies. Cookies set by the server are dropped, so nothing carries over
 * between calls.
 */
package com.kwai.chat.weshine.http;

import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpAdapter {

    /**
     * Blocks on execute, so Android forbids calling it on the main thread. The caller must close
     * any Response returned, and duplicate param names become repeated form fields.
     */
    public static Response post(String url, List<Pair<String, String>> params,
                                List<Pair<String, String>> cookies) {
        OkHttpClient httpClient = getHttpClient(cookies);

        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Pair<String, String> pair : params) {
            formBuilder.add(pair.first, pair.second);
        }

        FormBody formBody = formBuilder.build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = httpClient.newCall(request);

        try {
            Response response = call.execute();
            return response;
        } catch (IOException e) {
            MyLog.e(e);
            return null;
        }
    }

    public static Response get(String url, List<Pair<String, String>> params,
                               List<Pair<String, String>> cookies) {
        OkHttpClient httpClient = getHttpClient(cookies);

        HttpUrl httpUrl = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Pair<String, String> pair : params) {
            urlBuilder.addQueryParameter(pair.first, pair.second);
        }
        httpUrl = urlBuilder.build();

        Request request = new Request.Builder().url(httpUrl).build();
        Call call = httpClient.newCall(request);
        try {
            Response response = call.execute();
            return response;
        } catch (IOException e) {
            MyLog.e(e);
        }
        return null;
    }

    private static OkHttpClient getHttpClient(final List<Pair<String, String>> cookies) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                /* Do nth. */
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookieList = new ArrayList<>();
                // Cookies are scoped to the request's host; the locale cookie comes first, with a
                // value like "en_US".
                cookieList.add(getCookie(url.host(), "_locale", Locale.getDefault().toString()));

                if (cookies == null || cookies.isEmpty()) {
                    return cookieList;
                }

                for (Pair<String, String> pair : cookies) {
                    cookieList.add(getCookie(url.host(), pair.first, pair.second));
                }

                return cookieList;
            }
        });

        OkHttpClient httpClient = httpBuilder.build();
        return httpClient;
    }

    static Cookie getCookie(String domain, String key, String value) {
        return new Cookie.Builder().domain(domain).name(key).value(value).build();
    }

}
