/*
 * Singleton whose methods build JSONObject answers for web page requests. It can run the whole
 * OAuth chain for a web view, report device and app details, or fetch a pay order. gotoGrant calls
 * OauthHttpManager's steps in order (token exchange, auth info, grant) and stops at the first null
 * or failed result, converting it to result JSON. JSONException is swallowed while these objects
 * are built, so a caller may receive a partial or empty object rather than an error.
 */
package com.kwai.sogame.combus.oauth;

import android.os.Build;
import android.util.Pair;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.sogame.combus.R;
import com.kwai.sogame.combus.account.LoginByPassTokenResponse;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.base.DeviceIdManager;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.http.KCHttpAdapter;
import com.kwai.sogame.combus.oauth.data.OauthGrantResponse;
import com.kwai.sogame.combus.oauth.data.OauthInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewOauthManager {

    public static final String PAY_URL = "https://pay.example/api/order";

    public static final String JSBRIDGE_KEY_TYPE = "type";
    public static final String JSBRIDGE_KEY_APPID = "appId";
    public static final String JSBRIDGE_KEY_SCOPE = "scope";

    private static final String KEY_RESULT = "result";
    private static final String KEY_ERROR_MSG = "error_msg";
    private static final String KEY_KWAI_RESPONSE_OPEN_ID = "kwai_response_open_id";
    private static final String KEY_KWAI_RESPONSE_ACCESS_TOKEN = "kwai_response_access_token";
    private static final String KEY_KWAI_RESPONSE_CODE = "kwai_response_code";

    /**
     * Result code reported when a step returned null, paired with the network-unavailable message.
     */
    private static final int ERROR_CODE_TIME_OUT = 999;

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static WebViewOauthManager sInstance = new WebViewOauthManager();

    private WebViewOauthManager() {

    }

    public static WebViewOauthManager getInstance() {
        return sInstance;
    }

    public JSONObject gotoGrant(String appId, String type, String scope, String url) {
        // Only gates the flow: getOauthInfo performs its own exchange, and the service token used
        // later comes from that call.
        LoginByPassTokenResponse loginByPassTokenResponse = OauthHttpManager.getOauthToken();
        if (loginByPassTokenResponse == null || !loginByPassTokenResponse.isSuccess()) {
            return grantResultToJson(loginByPassTokenResponse);
        }
        // The same url, constant state and fromType are repeated in grantOauth, so both requests
        // carry matching parameters.
        OauthInfoResponse oauthInfoResponse = OauthHttpManager.getOauthInfo(appId, type, scope, "123", url, 2);
        if (oauthInfoResponse == null || !oauthInfoResponse.isSuccess()) {
            return grantResultToJson(oauthInfoResponse);
        }
        // The confirm token and service token both come from the auth-info response.
        OauthGrantResponse oauthGrantResponse = OauthHttpManager.grantOauth(oauthInfoResponse.getConfirmToken(),
                appId, type, scope, "123", url, oauthInfoResponse.getOauthToken(), 2);
        return grantResultToJson(oauthGrantResponse);
    }

    /**
     * A null response maps to result 999 with a localized message, and a failed one to its own
     * code and message. A successful one adds open id, access token and code. The cast requires a
     * successful argument to be an OauthGrantResponse, which holds in gotoGrant because the
     * earlier steps reach here only on null or failure.
     */
    private JSONObject grantResultToJson(BaseHttpResponse response) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (response == null) {
                jsonObject.put(KEY_RESULT, ERROR_CODE_TIME_OUT);
                jsonObject.put(KEY_ERROR_MSG, GlobalData.app().getResources().getString(R.string.network_unavailable));
            } else if (!response.isSuccess()) {
                jsonObject.put(KEY_RESULT, response.getErrorCode());
                jsonObject.put(KEY_ERROR_MSG, response.getErrorMsg());
            } else {
                // The result is the success code as the response itself reports it.
                jsonObject.put(KEY_RESULT, response.getErrorCode());
                OauthGrantResponse oauthGrantResponse = (OauthGrantResponse) response;
                jsonObject.put(KEY_KWAI_RESPONSE_OPEN_ID, oauthGrantResponse.getOpenId());
                jsonObject.put(KEY_KWAI_RESPONSE_ACCESS_TOKEN, oauthGrantResponse.getAccessToken());
                jsonObject.put(KEY_KWAI_RESPONSE_CODE, oauthGrantResponse.getCode());
            }
        } catch (JSONException e) {
            // ignore, 不能有key == null
        }
        return jsonObject;
    }

    public JSONObject getAppInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the hard device id, whereas the OAuth requests send the soft device id.
            jsonObject.put("device_id", DeviceIdManager.getHardDeviceId());
            jsonObject.put("platform", "Android");
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("device_os_version", Build.VERSION.RELEASE);
            jsonObject.put("app_version", AndroidUtils.getCurrentVersionName(GlobalData.app()));

        } catch (JSONException e) {
            // ignore
        }
        return jsonObject;
    }

    public JSONObject getPayOrder(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        // An empty or null map, or no logged-in account, gives an empty object and no request.
        if (map == null || map.size() <= 0) {
            return jsonObject;
        }
        if (!MyAccountManager.getInstance().isLogin()) {
            return jsonObject;
        }
        List<Pair<String, String>> params = new ArrayList<>();
        // Every map entry becomes a form parameter; no cookies are sent with the pay request.
        for (String key : map.keySet()) {
            params.add(Pair.create(key, map.get(key)));
        }
        Response response = KCHttpAdapter.post(PAY_URL, params, null);
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String jsonStr = response.body().string();
                JSONObject payJson = new JSONObject(jsonStr);
                // code and message are copied whenever the body parses, but data is added only
                // when code equals 1.
                jsonObject.put("code", payJson.optInt("code"));
                jsonObject.put("message", payJson.optString("message"));
                if (payJson.optInt("code") == 1) {
                    // data is read with getString and parsed again into its own object.
                    String dataJsonStr = payJson.getString("data");
                    JSONObject dataJson = new JSONObject(dataJsonStr);
                    String bizContentStr = (String) dataJson.get("biz_content");
                    dataJson.remove("biz_content");

                    // biz_content is replaced by its Java-escaped text, so a value such as {"a":1}
                    // becomes {\"a\":1}. A non-string value fails the cast above and is caught
                    // below.
                    dataJson.put("biz_content", StringEscapeUtils.escapeJava(bizContentStr));

                    jsonObject.put("data", dataJson);
                }
            } catch (Exception e) {
               // A parse or cast failure is only logged; keys already put, such as code and
               // message, stay in the returned object.
               MyLog.e(e);
            }
        }
        // Reached when the request failed or the body could not be read; the body is closed to
        // release the connection.
        if (response != null && response.body() != null) {
            response.body().close();
        }

        return jsonObject;
    }
}
