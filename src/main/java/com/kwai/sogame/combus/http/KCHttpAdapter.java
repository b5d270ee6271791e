/*
 * Runs blocking OkHttp GET and POST calls with a fixed User-Agent, taking the client from
 * HttpClientHolder, which receives the URL and header list for each request. Each method returns
 * the Response, or null if execution throws, so callers must check for null and close what they
 * get. Because execute blocks, these calls belong off the main thread.
 */
package com.kwai.sogame.combus.http;

import com.kwai.sogame.combus.net.HttpClientHolder;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class KCHttpAdapter {
    private static final String HEADER_USER_AGENT = "User-Agent";

    public static Response post(String url, List<Pair<String, String>> postField, List<Pair<String, String>> headerList) {
        // The caller's headers are not set on the Request here; they only reach HttpClientHolder
        // through getHttpClient.
        OkHttpClient okHttpClient = getHttpClient(url, headerList);

        FormBody.Builder builder = new FormBody.Builder();

        // postField must not be null; pairs whose key or value is null or empty are dropped, so
        // ("a", "") is never sent.
        for (Pair<String, String> item : postField) {
            if (!TextUtils.isEmpty(item.first) && !TextUtils.isEmpty(item.second)) {
                builder.add(item.first, item.second);
            }
        }

        FormBody formBody = builder.build();

        // Whatever the caller passes, the User-Agent sent is always the fixed string from
        // getUserAgent.
        Request request = new Request.Builder()
                .url(url)
                .removeHeader(HEADER_USER_AGENT)
                .addHeader(HEADER_USER_AGENT, getUserAgent())
                .post(formBody)
                .build();

        Call call = okHttpClient.newCall(request);

        try {
            Response response = call.execute();
            return response;
        } catch (Exception e) {
            MyLog.e(e);
        }
        return null;
    }

    public static Response get(String url, List<Pair<String, String>> queryParams, List<Pair<String, String>> headerList) {
        OkHttpClient okHttpClient = getHttpClient(url, headerList);
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        // Unlike post, every pair is added, including ones with empty values, and HttpUrl
        // percent-encodes names and values; queryParams must not be null.
        for (Pair<String, String> item : queryParams) {
            urlBuilder.addQueryParameter(item.first, item.second);
        }

        String requestUrl = urlBuilder.build().toString();

        Request request = new Request.Builder()
                .url(requestUrl)
                .removeHeader(HEADER_USER_AGENT)
                .addHeader(HEADER_USER_AGENT, getUserAgent())
                .build();

        Call call = okHttpClient.newCall(request);
        try {
            Response response = call.execute();
            return response;
        } catch (Exception e) {
            MyLog.e(e);
        }
        return null;
    }

    /**
     * How the header list is applied depends on putRequestParams and the client it returns, not on
     * this class.
     */
    private static OkHttpClient getHttpClient(String url, List<Pair<String, String>> headerList) {
        OkHttpClient okHttpClient = HttpClientHolder.getInstance().putRequestParams(url, headerList);
        return okHttpClient;
    }

    private static String getUserAgent() {
        return "demo-game-an";
    }

}
