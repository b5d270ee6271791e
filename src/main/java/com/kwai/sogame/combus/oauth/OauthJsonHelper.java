/*
 * JSON builders for callers outside the activity flow. buildAuthJson runs the whole login chain
 * synchronously with fromType 2, buildDeviceJson describes the device and app, and requestPayOrder
 * posts an order form and repacks the reply. One eagerly created instance is shared. buildAuthJson
 * and requestPayOrder block on HTTP, and their failures surface as codes in the returned JSON
 * rather than as exceptions.
 */
package com.kwai.sogame.combus.oauth;

import android.os.Build;
import android.util.Pair;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.PassTokenResult;
import com.kwai.sogame.combus.net.BaseResponse;
import com.kwai.sogame.combus.net.HttpHelper;
import com.kwai.sogame.combus.oauth.response.AccessTokenResponse;
import com.kwai.sogame.combus.oauth.response.OauthInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OauthJsonHelper {

    private static OauthJsonHelper instance = new OauthJsonHelper();

    private OauthJsonHelper() {
    }

    public static OauthJsonHelper getInstance() {
        return instance;
    }

    /**
     * @param responseType token类型
     * @param scope        权限
     * @param packageName  发起授权的网页地址
     */
    public JSONObject buildAuthJson(String appId, String responseType, String scope, String packageName) {

        // The pre-check lets a failed pass-token exchange return its own code; fetchAuthInfo then
        // repeats the exchange, so it runs twice per call.
        PassTokenResult preCheckResult = OauthApi.getOauthAccount();
        if (preCheckResult == null || !preCheckResult.isSuccess()) {
            return buildResultJson(preCheckResult);
        }

        // Called with fromType 2 and the fixed state "123"; the Javadoc above describes
        // packageName here as the page address.
        OauthInfoResponse infoResult = OauthApi.fetchAuthInfo(appId, responseType, scope, "123", packageName, 2);
        if (infoResult == null || !infoResult.isSuccess()) {
            return buildResultJson(infoResult);
        }

        // The grant reuses the confirm and user tokens from the auth-info step.
        AccessTokenResponse grantResult = OauthApi.grantOauth(infoResult.getConfirmToken(), appId, responseType, scope, "123", packageName, infoResult.getUserToken(), 2);
        return buildResultJson(grantResult);
    }

    /**
     * Only grantResult can reach the success branch, because the earlier calls pass their response
     * here only when it is null or failed, so the cast holds. A null response gives 999 with the
     * network-unavailable text, any other response gives its own code, and a JSONException leaves
     * whichever keys were already put.
     */
    private JSONObject buildResultJson(BaseResponse resp) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (resp == null) {
                jsonObject.put("result", 999);
                jsonObject.put("error_msg", AppContext.getContext().getResources().getString(R.string.network_unavailable));

            } else if (!resp.isSuccess()) {
                jsonObject.put("result", resp.getResultCode());
                jsonObject.put("error_msg", resp.getErrorMsg());

            } else {
                jsonObject.put("result", resp.getResultCode());

                AccessTokenResponse atr = (AccessTokenResponse) resp;
                jsonObject.put("kwai_response_open_id", atr.getOpenId());
                jsonObject.put("kwai_response_access_token", atr.getAccessToken());
                jsonObject.put("kwai_response_code", atr.getCode());
            }

        } catch (JSONException e) {
        }
        return jsonObject;
    }

    public JSONObject buildDeviceJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id",
                    DeviceIdUtil.getHardDid(!LoginManager.getInstance().isLoggedIn()));
            jsonObject.put("platform", "Android");
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("device_os_version", Build.VERSION.RELEASE);
            jsonObject.put("app_version", AppUtils.getVersionName(AppContext.getContext()));

        } catch (JSONException e) {
        }

        return jsonObject;
    }

    public JSONObject requestPayOrder(Map<String, String> map) {

        JSONObject result = new JSONObject();
        // A null or empty map and a logged-out account both give an empty object without any
        // request.
        if (map == null || map.size() <= 0) {
            return result;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            return result;
        }
        List<Pair<String, String>> params = new ArrayList<>();
        // Every map entry becomes a form field; no headers are sent.
        for (String key : map.keySet()) {
            params.add(Pair.create(key, map.get(key)));
        }
        final String url = "https://pay.example/api/order";

        Response response = HttpHelper.postForm(url, params, null);

        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String bean = response.body().string();
                JSONObject jsonObject = new JSONObject(bean);
                // optInt yields 0 when code is missing, so only an explicit code of 1 unpacks
                // data.
                result.put("code", jsonObject.optInt("code"));
                result.put("message", jsonObject.optString("message"));
                if(jsonObject.optInt("code") == 1){
                    // For code 1, data is parsed and biz_content is replaced by its Java-escaped
                    // form; for example, a"b becomes a\"b.
                    String data = jsonObject.getString("data");
                    JSONObject dataJson = new JSONObject(data);
                    String biz_content = (String) dataJson.get("biz_content");
                    dataJson.remove("biz_content");
                    dataJson.put("biz_content", StringEscapeUtils.escapeJava(biz_content));
                    result.put("data", dataJson);
                }
            } catch (Exception e) {
                // Any read or parsing failure is logged, and the partly filled result is still
                // returned.
                Logger.printStackTrace(e);
            }
        }
        // The body is closed on every path, including unsuccessful responses that were never read.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return result;
    }

}
