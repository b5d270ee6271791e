/*
 * Sends synchronous form POST and GET requests through the shared client, first registering
 * per-URL extra cookie pairs with HttpClientHolder so its cookie jar attaches them. Both calls
 * replace the User-Agent with a fixed value and return the Response, or null when the call throws;
 * the exception is logged and not rethrown. Callers must close a non-null Response.
 */
package com.kwai.sogame.combus.net;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.log.Logger;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {

    /**
     * params must not be null; pairs with an empty key or value are dropped, e.g. ("a", "") is
     * skipped while ("b", "2") is sent as b=2.
     */
    public static Response postForm(String url, List<Pair<String, String>> params,
            List<Pair<String, String>> requestParams) {
        OkHttpClient okHttpClient = getClient(url, requestParams);
        final FormBody.Builder builder = new FormBody.Builder();
        for (Pair<String, String> param : params) {
            if (!TextUtils.isEmpty(param.first) && !TextUtils.isEmpty(param.second)) {
                builder.add(param.first, param.second);
            }
        }
        // removeHeader before addHeader leaves exactly one User-Agent header on the request.
        final Request request = new Request.Builder()
                .url(url)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .post(builder.build())
                .build();
        Call call = okHttpClient.newCall(request);
        Response response = null;
        try {
            // execute blocks the calling thread until the response headers arrive, so this must
            // not run on the main thread.
            response = call.execute();
        } catch (Exception e) {
            Logger.exception(e);
        }
        return response;
    }

    /**
     * Unlike postForm, every pair is added as a query parameter without filtering, and url must
     * parse as an HTTP or HTTPS URL. Extra pairs are registered under url as passed, so url should
     * carry no query for loadForRequest's key to match.
     */
    public static Response get(String url, List<Pair<String, String>> params, List<Pair<String, String>> requestParams) {
        OkHttpClient okHttpClient = getClient(url, requestParams);
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        for (Pair<String, String> param : params) {
            urlBuilder.addQueryParameter(param.first, param.second);
        }
        final Request request = new Request.Builder()
                .url(urlBuilder.build())
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .build();
        Call call = okHttpClient.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            Logger.exception(e);
        }
        return response;
    }

    private static OkHttpClient getClient(String url, List<Pair<String, String>> params) {
        return HttpClientHolder.getInstance().putRequestParams(url, params);
    }

    /**
     * This fixed value is sent in place of HttpClientHolder.getUserAgent.
     */
    private static String getUserAgent() {
        return "example-game-an";
    }

}
