/*
 * Calls the account passport endpoints to send SMS codes, log in by SMS code, one-key token, pass
 * token or social access token or authorization code, verify a phone, and bind a phone or social
 * account. Each request method fills a list of request params and a second list of extra params,
 * then makes one synchronous call through KCHttpAdapter. On an HTTP success it reads the body text
 * and parses it into a response object; otherwise it closes the body and returns null. Only the
 * SMS request is signed, through calcSignature. The bind and verify calls read the stored pass
 * token and user id from an account manager singleton at call time, and the phone ones also post a
 * result event.
 */
package com.kwai.sogame.combus.account;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent;
import com.kwai.sogame.combus.account.event.VerifyPhoneResultEvent;
import com.kwai.sogame.combus.consts.SogameConst;
import com.kwai.sogame.combus.debug.ServerEnvironmentManager;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.http.HttpErrorInfo;
import com.kwai.sogame.combus.http.KCHttpAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 账号请求网络接口
 */
public class AccountHttpManager {
    /**
     * Public identifiers for other callers; the request methods below use SID and, in
     * loginByOneKey, literals equal to SID and CMIC_APPID.
     */
    public static final String API_SID = "game.api";
    /**
     * Service id sent as "sid" by most requests here and handed to the response parsers, so parsed
     * results are tied to this service.
     */
    public static final String SID = "game.login.an";
    public static final String SIGN_SID = "game.web.share";
    public static final String FILE_SID = "im.file";
    public static final String WECHAT_APPID = "gm_wechat";
    public static final String QQ_APPID = "gm_qq";
    public static final String KWAI_APPID = "gm_kuaishou";
    public static final String SINA_APPID = "gm_sina";
    /**
     * loginByOneKey sends this value as a literal, so changing only this constant does not change
     * that request.
     */
    public static final String CMIC_APPID = "game_quicklogin_an";

    private static final String KEY_ST = "game.login.an_st";

    /**
     * Sent only as the "client_key" extra param of the SMS request.
     */
    public static final String ANDROID_KEY3 = "YOUR_CLIENT_KEY";
    /**
     * Never sent itself: it is appended to the sorted params before hashing, so the server must
     * hold the same value to check "sig".
     */
    public static final String ANDROID_SECRET3 = "YOUR_CLIENT_SECRET";

    private static final String FILE_KEY_ST = "im.file_st";

    /**
     * The prefix is chosen once when the class loads: HTTP in the generalized staging environment,
     * otherwise HTTPS. A later environment switch does not change these URLs while the class stays
     * loaded.
     */
    private static final String MOBILE_CODE_LOGIN =
            (ServerEnvironmentManager.isGeneralizedStaging() ? SogameConst.HTTP_PREFIX : SogameConst.HTTPS_PREFIX)
                    + "/pass/game/mobileCode/login";

    private static final String SMS_GATEWAY_URL =
            (ServerEnvironmentManager.isGeneralizedStaging() ? SogameConst.HTTP_PREFIX : SogameConst.HTTPS_PREFIX)
                    + "/pass/game/sms/requestMobileCode";

    private static final String PASSTOKEN_LOGIN =
            (ServerEnvironmentManager.isGeneralizedStaging() ? SogameConst.HTTP_PREFIX : SogameConst.HTTPS_PREFIX)
                    + "/pass/game/login";

    private static final String ONE_KEY_LOGIN =
            (ServerEnvironmentManager.isGeneralizedStaging() ? SogameConst.HTTP_PREFIX : SogameConst.HTTPS_PREFIX)
                    + "/pass/game/login/mobileQuick";

    /**
     * Staging passport calls go to their own test host instead of the shared HTTP prefix; all URLs
     * below build on this base.
     */
    private static final String PASSPORT_API = ServerEnvironmentManager.isGeneralizedStaging() ?
            "http://game.id.test.example" : SogameConst.HTTPS_PREFIX;
    private static final String ACCESS_TOKEN_API = PASSPORT_API + "/pass/game/sns/login/accessToken";
    private static final String AUTHORIZATION_CODE_API = PASSPORT_API + "/pass/game/sns/login/code";
    private static final String BIND_PHONE_NUM_API = PASSPORT_API + "/pass/game/bind/phone";
    private static final String VERIFY_PHONE_NUM_API = PASSPORT_API + "/pass/game/verify/phone";
    private static final String BIND_SNS_ACCESS_TOKEN_API = PASSPORT_API + "/pass/game/sns/bind/accessToken";
    private static final String BIND_SNS_AUTHORIZATION_CODE = PASSPORT_API + "/pass/game/sns/bind/code";

    /**
     * 发送短信验证码
     */
    public static HttpErrorInfo sendSmsVerifyCode(String countryCode, String phoneNum, String type, String useVoice) {
        // Timer tag that MyLog.ped uses below to log the time the remote call took.
        int timerTag = MyLog.psv("sendSmsVerifyCode remote cost");
        String url = SMS_GATEWAY_URL;
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("type", type));
        params.add(new Pair<String, String>("mobileCountryCode", countryCode));
        params.add(new Pair<String, String>("mobile", phoneNum));
        // Only the three params added above are signed; useVoice is added after, so it is sent but
        // not covered by "sig". Add order does not affect the signature because calcSignature
        // sorts the pairs.
        params.add(new Pair<String, String>("sig", calcSignature(params, ANDROID_SECRET3)));
        params.add(new Pair<String, String>("useVoice", useVoice));

        if (MyLog.enableDebugLog()) {
            MyLog.d("sendSmsVerifyCode url= " + url);
        }

        List<Pair<String, String>> extraParams = new ArrayList<Pair<String, String>>();
        extraParams.add(new Pair<String, String>("client_key", ANDROID_KEY3));

        Response response = KCHttpAdapter.post(url, params, extraParams);
        if (MyLog.enableDebugLog()) {
            MyLog.ped(timerTag);
        }

        // Success path: OkHttp's string() reads the whole body and closes it. The server's result
        // code comes back through errorInfo.
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String result = response.body().string();
                MyLog.v("sendSmsVerifyCode result is: " + result);
                return new BaseHttpResponse(result).errorInfo;
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        // Reached on network failure, a non-2xx status or a read error; the body is closed so the
        // connection is not leaked.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        // Null means no usable reply, as distinct from a reply that carries a server error code.
        return null;
    }

    /**
     * 用手机验证码登陆
     */
    public static LoginVerifyCodeResponse loginBySmsVerifyCode(String countryCode, String phoneNum, String verifyCode,
                                                               String sid, String responseType) {
        // The request always carries the constant SID.
        int timerTag = MyLog.psv("loginBySmsVerifyCode remote cost");
        String url = MOBILE_CODE_LOGIN;
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("sid", SID));
        // An empty callback is sent on purpose, so the field is present but blank.
        params.add(new Pair<String, String>("callback", ""));
        params.add(new Pair<String, String>("countryCode", countryCode));
        params.add(new Pair<String, String>("phone", phoneNum));
        params.add(new Pair<String, String>("vCode", verifyCode));

        MyLog.v("loginBySmsVerifyCode url= " + url);

        Response response = KCHttpAdapter.post(url, params, null);
        if (MyLog.enableDebugLog()) {
            MyLog.ped(timerTag);
        }

        if (response != null && response.isSuccessful() && response.body() != null) {
            if (MyLog.enableDebugLog()) {
                MyLog.d("login http onSuccess");
            }
            try {
                String result = response.body().string();
                // The response is parsed against SID, the same sid that was sent.
                return new LoginVerifyCodeResponse(SID, result);
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * 一键登录
     */
    public static LoginVerifyCodeResponse loginByOneKey(String token, String did) {
        int timerTag = MyLog.psv("login by passtoken, sid is " + SID);
        String sid = SID;
        String url = ONE_KEY_LOGIN;
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        // Literal equal to SID; keep the two in step if either changes.
        params.add(new Pair<String, String>("sid", "game.login.an"));
        // Literal equal to CMIC_APPID.
        params.add(new Pair<String, String>("appId", "game_quicklogin_an"));
        params.add(new Pair<String, String>("token", token));

        List<Pair<String, String>> extraParams = new ArrayList<Pair<String, String>>();
        // The device id goes in the extra params, not the main params.
        extraParams.add(new Pair<String, String>("did", did));

        // The token comes from the one-key login flow and is forwarded unchanged.
        Response response = KCHttpAdapter.post(url, params, extraParams);
        if (MyLog.enableDebugLog()) {
            MyLog.ped(timerTag);
        }

        if (response != null && response.isSuccessful() && response.body() != null) {
            if (MyLog.enableDebugLog()) {
                MyLog.d("login http onSuccess");
            }
            try {
                String result = response.body().string();
                return new LoginVerifyCodeResponse(sid, result);
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * Builds "key=value" strings, sorts them as strings, joins them with no separator, appends the
     * secret and returns the lowercase MD5 hex. For example, type=1, mobileCountryCode=+86 and
     * mobile=123 sort as "mobile=123" before "mobileCountryCode=+86" ('=' sorts before 'C') before
     * "type=1". The hash input is then "mobile=123mobileCountryCode=+86type=1" followed by the
     * secret.
     */
    private static String calcSignature(List<Pair<String, String>> params, String privateKey) {
        List<String> pList = new ArrayList<String>();
        for (Pair<String, String> p : params) {
            // A null value becomes the text "null" here, so a null param is still signed.
            pList.add(p.first + "=" + p.second);
        }
        Collections.sort(pList);
        String rawString = StringUtils.join(pList, "");
        rawString += privateKey;
        String sig = DigestUtils.md5Hex(rawString);
        return sig;
    }

    /**
     * Refreshes a session from a saved pass token. The caller chooses sid, and the same sid is
     * used to parse the reply.
     */
    public static LoginByPassTokenResponse loginByPasstoken(String sid, long userId, String passToken) {
        int timerTag = MyLog.psv("login by passtoken, sid is " + sid);
        String url = PASSTOKEN_LOGIN;
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("sid", sid));

        if (MyLog.enableDebugLog()) {
            MyLog.d("passtoken login url= " + url);
        }
        List<Pair<String, String>> extraParams = new ArrayList<Pair<String, String>>();
        // The SDK version is fixed at 1 in every request that sends it.
        extraParams.add(new Pair<String, String>("sdkVer", String.valueOf(1)));
        // The default locale string, for example "zh_CN", tells the server the user's language.
        extraParams.add(new Pair<String, String>("uLocale", Locale.getDefault().toString()));
        extraParams.add(new Pair<String, String>("userId", String.valueOf(userId)));
        extraParams.add(new Pair<String, String>("passToken", passToken));

        // The only GET here; the credentials travel as extra params rather than in a POST body.
        Response response = KCHttpAdapter.get(url, params, extraParams);
        if (MyLog.enableDebugLog()) {
            MyLog.ped(timerTag);
        }

        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String result = response.body().string();
                return new LoginByPassTokenResponse(sid, result);
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * socialGame通过SNS的access token登录
     *
     * @param appId
     * @param accessToken
     */
    public static LoginBySnsResponse loginByAccessToken(String appId, String accessToken, String captchaToken) {
        // Timer tag paired with MyLog.ped after the call; the label records the sid and appId for
        // the log.
        int timerTag = MyLog.psv("login by accessToken, sid is " + SID + " appId is " + appId);
        String sid = SID;
        String url = ACCESS_TOKEN_API;
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("sid", sid));
        params.add(new Pair<String, String>("appId", appId));
        params.add(new Pair<String, String>("accessToken", accessToken));
        // A null or empty captcha token is left out entirely rather than sent blank; it is needed
        // only when the server asked for a captcha.
        if (!TextUtils.isEmpty(captchaToken)) {
            params.add(new Pair<String, String>("captchaToken", captchaToken));
        }

        MyLog.v("accessToken login url= " + url);

        List<Pair<String, String>> extraParams = new ArrayList<Pair<String, String>>();
        // "sys" carries the Android release string, for example "11".
        extraParams.add(new Pair<String, String>("sys", Build.VERSION.RELEASE));
        extraParams.add(new Pair<String, String>("sdkVer", String.valueOf(1)));
        extraParams.add(new Pair<String, String>("uLocale", Locale.getDefault().toString()));

        // POST to ACCESS_TOKEN_API, the access-token login endpoint, under PASSPORT_API.
        Response response = KCHttpAdapter.post(url, params, extraParams);
        if (MyLog.enableDebugLog()) {
            MyLog.ped(timerTag);
        }

        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String result = response.body().string();
                // LoginBySnsResponse is parsed with the constant SID sent in the request.
                return new LoginBySnsResponse(sid, result);
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * socialGame通过SNS的authorization code
     *
     * @param appId
     * @param authorizationCode
     */
    public static LoginBySnsResponse loginByAuthorizationCode(String appId, String authorizationCode,
                                                              String captchaToken) {
        // Timer tag logging the sid and the social appId for this code-based login.
        int timerTag = MyLog.psv(
                "login by AuthorizationCode, sid is " + SID + " appId is " + appId);
        String sid = SID;
        String url = AUTHORIZATION_CODE_API;
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("sid", sid));
        params.add(new Pair<String, String>("appId", appId));
        // Same flow as loginByAccessToken, but the social platform's authorization code is sent
        // under "code" to a different endpoint.
        params.add(new Pair<String, String>("code", authorizationCode));
        // As above, an empty captcha token is omitted.
        if (!TextUtils.isEmpty(captchaToken)) {
            params.add(new Pair<String, String>("captchaToken", captchaToken));
        }

        MyLog.v("AuthorizationCode login url= " + url);

        List<Pair<String, String>> extraParams = new ArrayList<Pair<String, String>>();
        extraParams.add(new Pair<String, String>("sys", Build.VERSION.RELEASE));
        extraParams.add(new Pair<String, String>("sdkVer", String.valueOf(1)));
        extraParams.add(new Pair<String, String>("uLocale", Locale.getDefault().toString()));

        Response response = KCHttpAdapter.post(url, params, extraParams);
        if (MyLog.enableDebugLog()) {
            MyLog.ped(timerTag);
        }

        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String result = response.body().string();
                return new LoginBySnsResponse(sid, result);
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * 绑定手机号码
     *
     * @param countryCode
     * @param phoneNum
     * @param token
     * @param type
     */
    public static BindPhoneNumResponse bindPhoneNum(String countryCode, String phoneNum, String token, String type) {
        int timerTag = MyLog.psv("bindPhoneNum, sid is " + SID);
        String url = BIND_PHONE_NUM_API;
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("sid", SID));
        params.add(new Pair<String, String>("countryCode", countryCode));
        params.add(new Pair<String, String>("phone", phoneNum));
        // The verification token argument is sent under the name "code".
        params.add(new Pair<String, String>("code", token));
        params.add(new Pair<String, String>("type", type));

        MyLog.v("bindPhoneNum url= " + url);

        List<Pair<String, String>> extraParams = new ArrayList<Pair<String, String>>();
        extraParams.add(new Pair<String, String>("sys", Build.VERSION.RELEASE));
        extraParams.add(new Pair<String, String>("sdkVer", String.valueOf(1)));
        extraParams.add(new Pair<String, String>("uLocale", Locale.getDefault().toString()));
        // The current pass token and user id are read when the call is made, so a stored login
        // must exist for the bind to be authorized.
        extraParams.add(new Pair<String, String>("passToken", MyAccountManager.getInstance().getPassToken()));
        extraParams.add(new Pair<String, String>("userId", String.valueOf(MyAccountManager.getInstance().getUserId())));

        // Created before the request so that the failure path below can still post it, with no
        // response set.
        BindPhoneNumResultEvent event = new BindPhoneNumResultEvent();
        Response response = KCHttpAdapter.post(url, params, extraParams);
        if (MyLog.enableDebugLog()) {
            MyLog.ped(timerTag);
        }

        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String result = response.body().string();
                MyLog.v("bindPhoneNum result is: " + result);
                BindPhoneNumResponse bindPhoneNumResponse = new BindPhoneNumResponse(result);
                // The server reply does not supply the number, so it is copied from the argument.
                bindPhoneNumResponse.phoneNum = phoneNum;
                // The same body is parsed a second time into BindPhoneResult, which is what event
                // subscribers receive; the caller gets the BindPhoneNumResponse.
                BindPhoneResult bindPhoneResult = new BindPhoneResult(result);
                bindPhoneResult.phone = phoneNum;
                event.bindPhoneNumResponse = bindPhoneResult;
                // Posted before returning, so subscribers are notified even though the caller also
                // gets the result directly.
                EventBusProxy.post(event);
                return bindPhoneNumResponse;
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        // Failure path: subscribers still get exactly one event, with no response attached, so
        // they can end any waiting state.
        EventBusProxy.post(event);
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    public static BaseHttpResponse verifyPhoneNum(String token) {
        int timerTag = MyLog.psv("verifyPhoneNum, sid is " + SID);
        String url = VERIFY_PHONE_NUM_API;
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        // Only the code is sent in the main params; no sid is included.
        params.add(new Pair<String, String>("code", token));

        MyLog.v("verifyPhoneNum url= " + url);

        List<Pair<String, String>> extraParams = new ArrayList<Pair<String, String>>();
        extraParams.add(new Pair<String, String>("sys", Build.VERSION.RELEASE));
        // The credentials come from AccountManager here, not MyAccountManager as in the bind
        // calls.
        extraParams.add(new Pair<String, String>("passToken", AccountManager.getInstance().getPassToken()));
        extraParams.add(new Pair<String, String>("userId", String.valueOf(AccountManager.getInstance().getUserId())));

        VerifyPhoneResultEvent event = new VerifyPhoneResultEvent();
        Response response = KCHttpAdapter.post(url, params, extraParams);
        if (MyLog.enableDebugLog()) {
            MyLog.ped(timerTag);
        }

        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String result = response.body().string();
                MyLog.v("verify phone result is: " + result);
                BaseHttpResponse baseHttpResponse = new BaseHttpResponse(result);
                // The event carries the same parsed object that is returned.
                event.setResponse(baseHttpResponse);
                EventBusProxy.post(event);
                return baseHttpResponse;
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        // Failure path: the event is posted with no response set.
        EventBusProxy.post(event);
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }


    public static BindSnsResponse bindSnsByAccessToken(String appId, String accessToken) {
        // The tag is 0 when debug logging is off; ped is only called under the same check, so the
        // 0 is never used.
        int timerTag = MyLog.enableDebugLog() ? MyLog.psd("bindSnsByAccessToken, sid is " + SID) : 0;
        String url = BIND_SNS_ACCESS_TOKEN_API;
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("sid", SID));
        params.add(new Pair<String, String>("accessToken", accessToken));
        params.add(new Pair<String, String>("appId", appId));

        MyLog.v("bindSnsByAccessToken url= " + url);

        List<Pair<String, String>> extraParams = new ArrayList<Pair<String, String>>();
        extraParams.add(new Pair<String, String>("sys", Build.VERSION.RELEASE));
        extraParams.add(new Pair<String, String>("sdkVer", String.valueOf(1)));
        extraParams.add(new Pair<String, String>("uLocale", Locale.getDefault().toString()));
        // Binding adds a social account to the logged-in user, identified by these stored
        // credentials.
        extraParams.add(new Pair<String, String>("passToken", MyAccountManager.getInstance().getPassToken()));
        extraParams.add(new Pair<String, String>("userId", String.valueOf(MyAccountManager.getInstance().getUserId())));

        Response response = KCHttpAdapter.post(url, params, extraParams);
        if (MyLog.enableDebugLog()) {
            MyLog.ped(timerTag);
        }

        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String result = response.body().string();
                if (MyLog.enableDebugLog()) {
                    MyLog.d("bindSnsByAccessToken result is: " + result);
                }
                // BindSnsResponse is built from the body alone, with no sid.
                return new BindSnsResponse(result);
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    public static BindSnsResponse bindSnsByAuthorizationCode(String appId, String Authrization) {
        // Same timer handling as bindSnsByAccessToken.
        int timerTag = MyLog.enableDebugLog() ? MyLog.psd("bindSnsByAuthorizationCode, sid is " + SID) : 0;
        String url = BIND_SNS_AUTHORIZATION_CODE;
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("sid", SID));
        // The authorization code is sent under "code", matching loginByAuthorizationCode.
        params.add(new Pair<String, String>("code", Authrization));
        params.add(new Pair<String, String>("appId", appId));

        MyLog.v("bindSnsByAuthorizationCode url= " + url);

        List<Pair<String, String>> extraParams = new ArrayList<Pair<String, String>>();
        extraParams.add(new Pair<String, String>("sys", Build.VERSION.RELEASE));

        extraParams.add(new Pair<String, String>("sdkVer", String.valueOf(1)));
        extraParams.add(new Pair<String, String>("uLocale", Locale.getDefault().toString()));
        extraParams.add(new Pair<String, String>("passToken", MyAccountManager.getInstance().getPassToken()));
        extraParams.add(new Pair<String, String>("userId", String.valueOf(MyAccountManager.getInstance().getUserId())));

        // POST to BIND_SNS_AUTHORIZATION_CODE, the code-based bind endpoint.
        Response response = KCHttpAdapter.post(url, params, extraParams);
        if (MyLog.enableDebugLog()) {
            MyLog.ped(timerTag);
        }

        if (response != null && response.isSuccessful()) {
            try {
                String result = response.body().string();
                if (MyLog.enableDebugLog()) {
                    MyLog.d("bindSnsByAuthorizationCode result is: " + result);
                }
                return new BindSnsResponse(result);
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        // Closes the body on every path that did not return a parsed result.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }
}
