/*
 * Fetches one A/B test value over HTTP. fetchAbTestConfig builds a key and device-id parameter
 * list, postJson turns it into a JSON body and runs a blocking POST through the shared OkHttp
 * client, and a successful reply body is parsed into an AbTestResult. Because the call is
 * synchronous, it must run off the Android main thread. Null is returned when there is no network,
 * on a transport failure or a non-2xx status, or when reading the body throws.
 */
package com.kwai.sogame.combus.config.remote2;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.DeviceIdentity;
import com.kwai.sogame.combus.OkHttpManager;
import com.kwai.sogame.combus.debug.ServerEnvironment;
import com.kwai.sogame.combus.media.MediaConstants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AbTestClient {

    private static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * The base URL is chosen once, at class load, from the server environment, so switching
     * environments later does not change it.
     */
    private final static String ABTEST_URL = (ServerEnvironment.isTestEnvironment()
            ? MediaConstants.httpSogameUrl
            : MediaConstants.httpsSogameUrl)
            + "/abTest/get";

    public static AbTestResult fetchAbTestConfig(String key) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }
        int logId = Logger.beginTrace("getAbTestConfig, key is " + key);
        AbTestResult result;
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("key", key));
        // postJson drops parameters with empty values, so a missing device id yields a body
        // holding only the key.
        params.add(new Pair<>("code", DeviceIdentity.getSoftDid()));
        String url = ABTEST_URL;
        Logger.debug("getAbTestConfig url= " + url);
        Response response = postJson(url, params);
        Logger.endTrace(logId);
        // An AbTestResult is returned after any 2xx status, even when its result field is not 1,
        // so callers check isSuccess() before using value.
        if (response != null && response.isSuccessful()) {
            try {
                String resultStr = response.body().string();
                Logger.debug("getAbTestConfig result is: " + resultStr);
                result = new AbTestResult(resultStr);
                return result;
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        // Reached after a non-2xx status or a failed read; closing the body releases the
        // connection.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    private static Response postJson(String url, List<Pair<String, String>> params) {
        // Null or empty params send no request and return null.
        if (params != null && !params.isEmpty()) {
            try {
                JSONObject json = new JSONObject();
                for (Pair<String, String> param : params) {
                    // Example: [("key","x"), ("code","")] produces the body {"key":"x"}.
                    if (!TextUtils.isEmpty(param.first) && !TextUtils.isEmpty(param.second)) {
                        json.put(param.first, param.second);
                    }
                }
                RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
                // The builder's default User-Agent is replaced with a fixed application string.
                Request.Builder requestBuilder = new Request.Builder()
                        .url(url)
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "acme-game-an")
                        .post(requestBody);
                Call call = OkHttpManager.getInstance().getClient().newCall(requestBuilder.build());
                Response response = null;
                try {
                    // A network exception is logged, and null is returned instead of the exception
                    // being thrown.
                    response = call.execute();
                } catch (Exception e) {
                    Logger.exception(e);
                }
                return response;
            } catch (Exception e) {
            }
        }
        return null;
    }


}
