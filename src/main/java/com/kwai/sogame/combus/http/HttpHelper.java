/*
 * Sends blocking OkHttp requests, either a form POST or a GET with query parameters, using a fixed
 * User-Agent. The client comes from OkHttpManager.addPendingCookies, called with the URL and the
 * given cookies. Each method returns the raw Response, or null when executing the call throws, and
 * the caller must close any Response it gets back.
 */
package com.kwai.sogame.combus.http;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.OkHttpManager;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {


    public static Response postForm(String url, List<Pair<String, String>> params, List<Pair<String, String>> cookies) {
        OkHttpClient client = createClient(url, cookies);
        FormBody.Builder builder = new FormBody.Builder();
        // params must not be null; pairs with an empty name or value are left out of the form.
        for (Pair<String, String> param : params) {
            if (!TextUtils.isEmpty(param.first) && !TextUtils.isEmpty(param.second)) {
                builder.add(param.first, param.second);
            }
        }
        FormBody body = builder.build();

        Call call = client.newCall(new Request.Builder()
                .url(url)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .post(body)
                .build());

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            Logger.exception(e);
        }
        return response;
    }

    public static Response getWithQuery(String url, List<Pair<String, String>> params, List<Pair<String, String>> cookies) {
        OkHttpClient client = createClient(url, cookies);
        // url must be a valid http or https URL, because HttpUrl.parse returns null for one it
        // cannot parse.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        // Unlike postForm, pairs with empty values are added to the query too.
        for (Pair<String, String> param : params) {
            builder.addQueryParameter(param.first, param.second);
        }
        Call call = client.newCall(new Request.Builder()
                .url(builder.build())
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .build());
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            Logger.exception(e);
        }
        return response;
    }

    private static OkHttpClient createClient(String url, List<Pair<String, String>> cookies) {
        OkHttpClient client = OkHttpManager.getInstance().addPendingCookies(url, cookies);
        return client;
    }

    private static String getUserAgent() {
        String ua = "acme-game-an";
        return ua;
    }
}
