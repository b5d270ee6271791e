/*
 * Makes blocking HTTP calls to the anti-addiction server: a login POST, a user status GET and a
 * user info GET. Each call builds a URL from the base host, adds query parameters and the shared
 * device headers, and runs synchronously on the shared OkHttp client. It then wraps the body text
 * in a response object. A failed status, a missing body or a caught exception is logged and ends
 * in a null return, so callers must handle null and must call these off the main thread.
 */
package com.kwai.sogame.combus.antiaddiction;

import android.os.Build;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.kuaishou.android.security.KSecurity;
import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.PhoneNumberHelper;
import com.kwai.sogame.combus.antiaddiction.response.LoginResponse;
import com.kwai.sogame.combus.antiaddiction.response.UserInfoResponse;
import com.kwai.sogame.combus.antiaddiction.response.UserStatusResponse;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.net.HttpClientHolder;
import com.kwai.sogame.combus.upgrade.AppVersionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AntiAddictionHttpManager {

    private static final String TAG = "AntiAddictionHttpManager";
    /**
     * The host is chosen once, at class load, from the debug environment flag. The %s takes the
     * endpoint path, so "/game/login" yields the host followed by that path.
     */
    private static final String BASE_URL = DebugServerEnvironment.isInternalEnvironment() ? "http://staging-host.example%s" : "https://prod-host.example%s";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static LoginResponse login(String appId, String serviceToken) {
        // Each call formats its own path into BASE_URL, so only the endpoint differs between
        // calls.
        String urlPath = String.format(BASE_URL, "/game/login");
        try {
            OkHttpClient okHttpClient = HttpClientHolder.getInstance().getClient();

            HttpUrl.Builder urlBuilder = HttpUrl.parse(urlPath).newBuilder();
            // 游戏平台的固定参数
            urlBuilder.addQueryParameter("platform", "sogame");
            // 接口参数
            urlBuilder.addQueryParameter("app_id", appId);

            JsonObject body = new JsonObject();
            // The service token travels in the JSON body rather than in the query string, so it
            // stays out of the URL.
            body.addProperty("service_token", serviceToken);

            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body.toString());

            Request.Builder requestBuilder = new Request.Builder()
                    .url(urlBuilder.build())
                    .post(requestBody);
            addCommonHeaders(requestBuilder);
            Request request = requestBuilder.build();

            // Only the failure branch closes the response; in the success branch, reading the body
            // with string() consumes it and closes it.
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                String respStr = response.body().string();
                Logger.d(TAG, "login response :" + respStr);
                // The raw response text is handed to LoginResponse as is.
                return new LoginResponse(respStr);
            } else {
                // A non-2xx status or a missing body is logged with the status message and falls
                // through to the null return below.
                Logger.e(TAG, "login response fail::" + response.message());
                response.close();
            }
        } catch (IOException e) {
            Logger.e(TAG, "login error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Sends app_id, type, game_id, game_token and gid as query parameters of a GET.
     */
    public static UserStatusResponse getUserStatus(String appId, String type, String gameId, String gameToken, String gid) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(Pair.create("app_id", appId));
        params.add(Pair.create("type", type));

        List<Pair<String, String>> body = new ArrayList<>();
        params.add(Pair.create("game_id", gameId));
        params.add(Pair.create("game_token", gameToken));
        params.add(Pair.create("gid", gid));

        String urlPath = String.format(BASE_URL, "/game/user-status");
        try {
            OkHttpClient okHttpClient = HttpClientHolder.getInstance().putRequestParams(urlPath, body);

            HttpUrl.Builder urlBuilder = HttpUrl.parse(urlPath).newBuilder();
            for (Pair<String, String> pair : params) {
                urlBuilder.addQueryParameter(pair.first, pair.second);
            }

            // No method is set on the builder, so OkHttp sends a GET.
            Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build());
            addCommonHeaders(requestBuilder);
            Request request = requestBuilder.build();

            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                String respStr = response.body().string();
                Logger.d(TAG, "getUserStatus response :" + respStr);
                return new UserStatusResponse(respStr);
            } else {
                Logger.e(TAG, "getUserStatus response fail:" + response.message());
                response.close();
            }

        } catch (IOException e) {
            // Only IOException is caught here, unlike in getUserInfo.
            Logger.e(TAG, "getUserStatus error：" + e.getMessage());
        }
        return null;
    }

    /**
     * Sends the app id, game id and game token as query parameters of a GET.
     */
    public static UserInfoResponse getUserInfo(final String appId, String gameId, String gameToken) {
        String urlPath = String.format(BASE_URL, "/game/user_info");
        try {
            OkHttpClient okHttpClient = HttpClientHolder.getInstance().getClient();

            HttpUrl.Builder urlBuilder = HttpUrl.parse(urlPath).newBuilder();
            // 业务参数
            urlBuilder.addQueryParameter("app_id", appId);
            urlBuilder.addQueryParameter("game_id", gameId);
            urlBuilder.addQueryParameter("game_token", gameToken);

            Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build());
            addCommonHeaders(requestBuilder);
            Request request = requestBuilder.build();

            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                String respStr = response.body().string();
                Logger.d(TAG, "login getUserInfo :" + respStr);
                return new UserInfoResponse(respStr);
            } else {
                Logger.e(TAG, "getUserInfo response fail:" + response.message());
                response.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getUserInfo error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Adds the device and app headers that every call shares; a null builder is ignored.
     */
    private static void addCommonHeaders(Request.Builder builder) {
        if (builder == null) {
            return;
        }
        builder.addHeader("device-id", DeviceIdUtil.getDid());
        builder.addHeader("os", "android");
        builder.addHeader("device-model", Build.MODEL);
        // Any network that isWifi rejects, including no network, is reported as MOBILE.
        builder.addHeader("network-type", NetworkUtils.isWifi(AppContext.getContext()) ? "WIFI" : "MOBILE");
        builder.addHeader("app-version", AppVersionManager.getInstance().getVersionName());
        // String concatenation turns the int API level into its decimal text.
        builder.addHeader("sdk-version", "" + Build.VERSION.SDK_INT);
        builder.addHeader("os-version", Build.VERSION.RELEASE);
        // Package, channel, user agent and locale are fixed values; the others are read from the
        // device or the app at call time.
        builder.addHeader("package", "com.kwai.sogame");
        builder.addHeader("app-version-code", "" + AppVersionManager.getInstance().getVersionCode());
        builder.addHeader("channel", "sogame");
        builder.addHeader("user-agent", "example-game-an");
        builder.addHeader("distribution-channels", AppBizInfo.getChannel());
        builder.addHeader("locale", "zh_CN");
        builder.addHeader("device-oaid", KSecurity.getOAID());
        // The IMEI header is sent only when login settings do not disable IMEI; every other header
        // is always added.
        if (!LoginManager.getInstance().isImeiDisabled()) {
            builder.addHeader("device-imei", PhoneNumberHelper.getImei(AppContext.getContext()));
        }
        builder.addHeader("device-rom", Build.MANUFACTURER);
    }


}
