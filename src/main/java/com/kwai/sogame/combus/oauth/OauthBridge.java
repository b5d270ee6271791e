/*
 * Turns OAuth and payment calls into JSONObjects for a caller. buildAuthJson runs a config check,
 * an auth-info fetch and an authorization grant in that order, stops at the first step that fails,
 * and hands that step's response to buildResultJson, which maps null, failure or success into
 * result, error or token fields. buildDeviceJson reports device and app details. getPayOrder posts
 * the given params as a form to the order endpoint and copies code, message and data from the
 * reply. One eagerly created instance is shared through getInstance, and the class holds no other
 * state.
 */
package com.kwai.sogame.combus.oauth;

import android.os.Build;
import android.util.Pair;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.combus.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AccountManager2;
import app.core.AppContext;
import app.core.BaseResponse2;
import app.core.DeviceId;
import app.core.HttpUtil;
import app.core.OauthInfoResponse;
import app.core.OauthTokenResponse;
import app.core.PassTokenLoginResult;

public class OauthBridge {

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SCOPE = "scope";
    public static final String PAY_ORDER_URL = "https://pay.example/api/order";

    private static final String KEY_RESULT = "result";
    /**
     * Result code reported when a step returned no response at all, paired with the localized
     * network-unavailable message.
     */
    private static final int RESULT_NETWORK_UNAVAILABLE = 999;
    private static final String KEY_ERROR_MSG = "error_msg";

    private static final String KEY_OPEN_ID = "kwai_response_open_id";
    private static final String KEY_CODE = "kwai_response_code";
    private static final String KEY_ACCESS_TOKEN = "kwai_response_access_token";

    private static OauthBridge instance = new OauthBridge();

    private OauthBridge() {
    }

    public static OauthBridge getInstance() {
        return instance;
    }

    /**
     * Each step runs only if the previous one succeeded. A failure returns that step's own code
     * and message, so callers cannot tell which step failed except by the code.
     */
    public JSONObject buildAuthJson(String appId, String authType, String scope, String callingPackage) {
        PassTokenLoginResult getConfigResponse = OauthApi.getOauthConfig();
        if (getConfigResponse == null || !getConfigResponse.isSuccess()) {
            return buildResultJson(getConfigResponse);
        }
        OauthInfoResponse authInfo = OauthApi.fetchAuthInfo(appId, authType, scope, "123", callingPackage, 2);
        if (authInfo == null || !authInfo.isSuccess()) {
            return buildResultJson(authInfo);
        }
        // The grant depends on the confirm token and client id taken from the auth-info step.
        OauthTokenResponse tokenResponse = OauthApi.grantAuthorization(authInfo.getConfirmToken(), appId, authType, scope, "123", callingPackage, authInfo.getClientId(), 2);
        return buildResultJson(tokenResponse);
    }

    /**
     * Null gives 999 and the network message, and a failure gives the server's code and message.
     * The success branch casts to OauthTokenResponse, relying on buildAuthJson passing a
     * successful response only from its final grant step.
     */
    private JSONObject buildResultJson(BaseResponse2 response2) {
        JSONObject resultObj = new JSONObject();
        try {
            if (response2 == null) {
                resultObj.put(KEY_RESULT, RESULT_NETWORK_UNAVAILABLE);
                resultObj.put(KEY_ERROR_MSG, AppContext.getContext().getResources().getString(R.string.network_unavailable));
            } else if (!response2.isSuccess()) {
                resultObj.put(KEY_RESULT, response2.getResultCode());
                resultObj.put(KEY_ERROR_MSG, response2.getErrorMessage());
            } else {
                resultObj.put(KEY_RESULT, response2.getResultCode());
                OauthTokenResponse tokenResponse = (OauthTokenResponse) response2;
                resultObj.put(KEY_OPEN_ID, tokenResponse.getOpenId());
                resultObj.put(KEY_ACCESS_TOKEN, tokenResponse.getAccessToken());
                resultObj.put(KEY_CODE, tokenResponse.getAuthCode());
            }
        } catch (JSONException e) {
        }
        return resultObj;
    }

    /**
     * A JSONException is ignored, so the object holds whatever keys were added before it.
     */
    public JSONObject buildDeviceJson() {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("device_id", DeviceId.getHardDid());
            resultObj.put("platform", "Android");
            resultObj.put("device_model", Build.MODEL);
            resultObj.put("device_os_version", Build.VERSION.RELEASE);
            resultObj.put("app_version", SystemUtils.getVersionName(AppContext.getContext()));
        } catch (JSONException e) {
        }
        return resultObj;
    }

    public JSONObject getPayOrder(Map<String, String> params) {
        JSONObject resultObj = new JSONObject();
        // Null or empty params, or a logged-out account, return an empty object without any
        // request.
        if (params == null || params.size() <= 0) {
            return resultObj;
        }
        if (!AccountManager2.getInstance().isLoggedIn()) {
            return resultObj;
        }
        // Map entries become form pairs in the map's own iteration order.
        List<Pair<String, String>> paramList = new ArrayList<>();
        Iterator<String> keyIterator = params.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            paramList.add(Pair.create(key, params.get(key)));
        }
        Response httpResponse = HttpUtil.postForm(PAY_ORDER_URL, paramList, null);
        // Only a successful response with a body is parsed; otherwise the caller gets an empty
        // object.
        if (httpResponse != null && httpResponse.isSuccessful() && httpResponse.body() != null) {
            try {
                String result = httpResponse.body().string();
                Logger.logInfo("getPayOrder result is: " + result);
                JSONObject retJson = new JSONObject(result);
                // optInt gives 0 when code is missing, so such a reply reports code 0 and carries
                // no data.
                resultObj.put("code", retJson.optInt("code"));
                resultObj.put("message", retJson.optString("message"));
                // The data field is itself a JSON string and is parsed a second time here.
                if (retJson.optInt("code") == 1) {
                    String data = retJson.getString("data");
                    JSONObject dataObj = new JSONObject(data);
                    String bizContent = (String) dataObj.get("biz_content");
                    dataObj.remove("biz_content");
                    // biz_content is stored in Java-escaped form, so a value a"b becomes a\"b and
                    // a newline becomes the two characters \n.
                    dataObj.put("biz_content", StringEscapeUtils.escapeJava(bizContent));
                    resultObj.put("data", dataObj);
                }
            }  catch (Exception e) {
                // Any parse failure is only logged, so resultObj keeps fields already set, such as
                // code and message.
                Logger.logException(e);
            }
        }
        // The body is closed whether or not the call succeeded, releasing the connection.
        if (httpResponse != null && httpResponse.body() != null) {
            httpResponse.body().close();
        }
        return resultObj;
    }
}
