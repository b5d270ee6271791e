/*
 * Static client for the account service's HTTP endpoints: requesting an SMS code and logging in
 * with it, pass-token login, SNS access-token or authorization-code login, phone bind and verify,
 * and SNS bind. Each method builds form or query pairs plus cookie pairs and sends them through
 * HttpUtil. The cookies carry the OS release, SDK version and locale, and the bind and verify
 * calls add the current passToken and userId from AccountManager2. On a successful response with a
 * body, the JSON text is parsed into a result object. A null response, a non-2xx status or a read
 * failure yields null, so callers must null-check the result.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.account.event.AccountHolder;
import com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent;
import com.kwai.sogame.combus.debug.ServerEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

public class AccountApi {

    /**
     * Service id sent as "sid" by the login and bind calls here; result parsers append "_st" to
     * it, so the service token is read from the "game.login.an_st" key.
     */
    public static final String SID_LOGIN = "game.login.an";

    public static final String SID_IM_FILE = "im.file";

    public static final String SID_WEB_SHARE = "game.web.share";

    public static final String SID_GAME_API = "game.api";

    /**
     * Sent as the client_key pair with each SMS code request.
     */
    public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";

    /**
     * Secret passed to signParams; it is appended to the signed text but never sent itself.
     */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static final String PLATFORM_QQ = "gm_qq";

    public static final String PLATFORM_WECHAT = "gm_wechat";

    public static final String PLATFORM_SINA = "gm_sina";

    public static final String PLATFORM_KUAISHOU = "gm_kuaishou";

    private static final String SERVICE_TOKEN_SUFFIX_LOGIN = SID_LOGIN + "_st";
    private static final String SERVICE_TOKEN_SUFFIX_IM = SID_IM_FILE + "_st";

    /**
     * Each URL is fixed once when AccountApi is initialized, so changing the server environment
     * afterwards does not affect them. Non-production picks ServerUrls.HTTP_ID_BASE and production
     * the HTTPS base.
     */
    private static final String SMS_LOGIN_URL = (ServerEnvironment.isNonProductionEnvironment()
            ? ServerUrls.HTTP_ID_BASE : ServerUrls.HTTPS_ID_BASE) + "/pass/game/mobileCode/login";
    private static final String SEND_SMS_CODE_URL = (ServerEnvironment.isNonProductionEnvironment()
            ? ServerUrls.HTTP_ID_BASE : ServerUrls.HTTPS_ID_BASE) + "/pass/game/sms/requestMobileCode";
    private static final String PASSTOKEN_LOGIN_URL = (ServerEnvironment.isNonProductionEnvironment()
            ? ServerUrls.HTTP_ID_BASE : ServerUrls.HTTPS_ID_BASE) + "/pass/game/login";
    /**
     * In non-production this base is a fixed test host rather than ServerUrls.HTTP_ID_BASE, so the
     * SNS, bind and verify URLs below can point to a different server than the SMS and pass-token
     * URLs above.
     */
    private static final String BASE_URL = ServerEnvironment.isNonProductionEnvironment()
            ? "http://game.id.test.example" : ServerUrls.HTTPS_ID_BASE;
    private static final String SNS_TOKEN_LOGIN_URL = BASE_URL + "/pass/game/sns/login/accessToken";
    private static final String SNS_CODE_LOGIN_URL = BASE_URL + "/pass/game/sns/login/code";
    private static final String BIND_PHONE_URL = BASE_URL + "/pass/game/bind/phone";
    private static final String VERIFY_PHONE_URL = BASE_URL + "/pass/game/verify/phone";
    private static final String BIND_SNS_TOKEN_URL = BASE_URL + "/pass/game/sns/bind/accessToken";
    private static final String BIND_SNS_CODE_URL = BASE_URL + "/pass/game/sns/bind/code";

    /**
     * Requests a verification code for a phone number and returns the status parsed from the
     * reply. It returns null when the response is null, not 2xx, has no body or cannot be read, so
     * null means a transport failure rather than a server-side rejection.
     */
    public static ResultStatus sendSmsVerifyCode(String countryCode, String phoneNumber, String type, String useVoice) {
        int timer = Logger.startTimer("sendSmsVerifyCode remote cost");

        List<Pair<String, String>> bodyParam = new ArrayList<>();
        bodyParam.add(new Pair<>("type", type));
        bodyParam.add(new Pair<>("mobileCountryCode", countryCode));
        bodyParam.add(new Pair<>("mobile", phoneNumber));
        // the signature covers only the parameters added above, not useVoice
        bodyParam.add(new Pair<>("sig", signParams(bodyParam, SIGN_KEY)));
        bodyParam.add(new Pair<>("useVoice", useVoice));

        String url = SEND_SMS_CODE_URL;
        if (Logger.isEnabled()) {
            Logger.verbose("sendSmsVerifyCode url= " + url);
        }

        // client_key travels in postForm's third list, the slot the other methods here fill with
        // cookies.
        List<Pair<String, String>> queryParam = new ArrayList<>();
        queryParam.add(new Pair<>("client_key", CLIENT_KEY));
        // A null response is treated like any other failure below.
        Response response = HttpUtil.postForm(url, bodyParam, queryParam);
        if (Logger.isEnabled()) {
            Logger.verbose(timer);
        }
        // Reading with string() consumes and closes the OkHttp body, so only the failure path
        // below closes it explicitly.
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String serverResult = response.body().string();
                Logger.log("sendSmsVerifyCode result is: " + serverResult);
                return new BaseResponse2(serverResult).status;
            } catch (IOException e) {
                Logger.log(e);
                return null;
            }
        }
        // Closes the body of a non-2xx reply so its connection is released; a null body needs no
        // close.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * Logs in with an SMS code; the body carries SID_LOGIN and an empty callback, and no third
     * list is sent. Returns an SmsLoginResult built with SID_LOGIN, whose isLoginSuccess must
     * still be checked, or null on a transport or read failure.
     */
    public static SmsLoginResult loginBySmsVerifyCode(String countryCode, String phoneNumber, String vCode, String name, String role) {
        int timer = Logger.startTimer("loginBySmsVerifyCode remote cost");


        List<Pair<String, String>> bodyParam = new ArrayList<>();
        bodyParam.add(new Pair<>("sid", SID_LOGIN));
        bodyParam.add(new Pair<>("callback", ""));
        bodyParam.add(new Pair<>("countryCode", countryCode));
        bodyParam.add(new Pair<>("phone", phoneNumber));
        bodyParam.add(new Pair<>("vCode", vCode));
        String url = SMS_LOGIN_URL;
        Logger.log("loginBySmsVerifyCode url= " + url);

        Response response = HttpUtil.postForm(url, bodyParam, null);
        if (Logger.isEnabled()) {
            Logger.verbose(timer);
        }
        if (response != null && response.isSuccessful() && response.body() != null) {
            if (Logger.isEnabled()) {
                Logger.verbose("login http onSuccess");
            }
            try {
                String serverResult = response.body().string();
                Logger.log("loginBySmsVerifyCode result received, length " + serverResult.length());
                return new SmsLoginResult(SID_LOGIN, serverResult);
            } catch (IOException e) {
                Logger.log(e);
                return null;
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    // MD5 over the sorted "key=value" pairs joined together, followed by the secret key
    private static String signParams(List<Pair<String, String>> params, String secretKey) {
        List<String> validList = new ArrayList<>();
        for(Pair<String, String> pair : params) {
            validList.add(pair.first + "=" + pair.second);
        }
        Collections.sort(validList);
        return DigestUtils.md5Hex(StringUtils.join(validList, "") + secretKey);
    }


    /**
     * Exchanges a stored pass token for a service token of the given sid. The sid goes in the
     * query and the credentials in cookies. The same sid is handed to PassTokenLoginResult, so for
     * sid "im.file" the token is read from "im.file_st". Returns null on a transport or read
     * failure.
     */
    public static PassTokenLoginResult loginByPassToken(final String sid, long userId, String passToken) {
        int timer = Logger.startTimer("login by passtoken, sid is " + sid);

        List<Pair<String, String>> queryList = new ArrayList<>();
        queryList.add(new Pair<>("sid", sid));

        String url = PASSTOKEN_LOGIN_URL;
        if (Logger.isEnabled()) {
            Logger.verbose("passtoken login url= " + url);
        }
        List<Pair<String, String>> cookieList = new ArrayList<>();
        // sdkVer is always "1"; uLocale is Locale.toString(), for example "en_US".
        cookieList.add(new Pair<>("sdkVer", String.valueOf(1)));
        cookieList.add(new Pair<>("uLocale", Locale.getDefault().toString()));
        cookieList.add(new Pair<>("userId", String.valueOf(userId)));
        cookieList.add(new Pair<>("passToken", passToken));

        Response response = HttpUtil.getWithQuery(url, queryList, cookieList);
        if (Logger.isEnabled()) {
            Logger.verbose(timer);
        }
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String serverResult = response.body().string();
                Logger.log("passtoken login result received, length " + serverResult.length());
                return new PassTokenLoginResult(sid, serverResult);
            } catch (IOException e) {
                Logger.log(e);
                return null;
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * Logs in with an SNS access token under SID_LOGIN. captchaToken is added only when it is
     * non-empty, so null and "" both omit it. Returns a LoginResult whose status must be checked
     * (getCaptchaUrl, isSnsBindRequired), or null on a transport or read failure.
     */
    public static LoginResult loginByAccessToken(String snsAppId, String accessToken, String captchaToken) {
        int timer = Logger.startTimer("login by accessToken, sid is " + SID_LOGIN + " appId is " + snsAppId);

        List<Pair<String, String>> bodyList = new ArrayList<>();
        bodyList.add(new Pair<>("sid", SID_LOGIN));
        bodyList.add(new Pair<>("appId", snsAppId));
        bodyList.add(new Pair<>("accessToken", accessToken));
        if(!TextUtils.isEmpty(captchaToken)) {
            bodyList.add(new Pair<>("captchaToken", captchaToken));
        }

        String url = SNS_TOKEN_LOGIN_URL;
        Logger.log("accessToken login url= " + url);
        List<Pair<String, String>> cookieList = new ArrayList<>();
        // sys carries the Android release string, for example "13".
        cookieList.add(new Pair<>("sys", Build.VERSION.RELEASE));
        cookieList.add(new Pair<>("sdkVer", String.valueOf(1)));
        cookieList.add(new Pair<>("uLocale", Locale.getDefault().toString()));

        Response response = HttpUtil.postForm(url, bodyList, cookieList);
        if (Logger.isEnabled()) {
            Logger.verbose(timer);
        }
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String serverResult = response.body().string();
                Logger.log("accessToken login result received, length " + serverResult.length());
                return new LoginResult(SID_LOGIN, serverResult);
            } catch (IOException e) {
                Logger.log(e);
                return null;
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }
    /**
     * Same flow as loginByAccessToken, but sends the SNS authorization code as "code" to the
     * code-login URL.
     */
    public static LoginResult loginByAuthorizationCode(String snsAppId, String code, String captchaToken) {
        int timer = Logger.startTimer("login by AuthorizationCode, sid is " + SID_LOGIN + " appId is " + snsAppId);

        List<Pair<String, String>> bodyList = new ArrayList<>();
        bodyList.add(new Pair<>("sid", SID_LOGIN));
        bodyList.add(new Pair<>("appId", snsAppId));
        bodyList.add(new Pair<>("code", code));
        if(!TextUtils.isEmpty(captchaToken)) {
            bodyList.add(new Pair<>("captchaToken", captchaToken));
        }

        String url = SNS_CODE_LOGIN_URL;
        Logger.log("AuthorizationCode login url= " + url);
        List<Pair<String, String>> cookieList = new ArrayList<>();
        cookieList.add(new Pair<>("sys", Build.VERSION.RELEASE));
        cookieList.add(new Pair<>("sdkVer", String.valueOf(1)));
        cookieList.add(new Pair<>("uLocale", Locale.getDefault().toString()));

        Response response = HttpUtil.postForm(url, bodyList, cookieList);
        if (Logger.isEnabled()) {
            Logger.verbose(timer);
        }
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String serverResult = response.body().string();
                Logger.log("AuthorizationCode login result received, length " + serverResult.length());
                return new LoginResult(SID_LOGIN, serverResult);
            } catch (IOException e) {
                Logger.log(e);
                return null;
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * Binds a phone number to the current account, whose passToken and userId are read from
     * AccountManager2 at call time. A BindPhoneNumResultEvent is posted on every path. Its result
     * is set on success and left unset after a null, non-2xx or unreadable response. Returns the
     * BindPhoneResult or null.
     */
    public static BindPhoneResult bindPhoneNum(String countryCode, String phone, String pwd, String vCode) {
        int timer = Logger.startTimer("bindPhoneNum, sid is " + SID_LOGIN);

        List<Pair<String, String>> bodyList = new ArrayList<>();
        bodyList.add(new Pair<>("sid", SID_LOGIN));
        bodyList.add(new Pair<>("countryCode", countryCode));
        bodyList.add(new Pair<>("phone", phone));
        bodyList.add(new Pair<>("code", pwd));
        bodyList.add(new Pair<>("type", vCode));

        String url = BIND_PHONE_URL;
        Logger.log("bindPhoneNum url= " + url);
        List<Pair<String, String>> cookieList = new ArrayList<>();
        cookieList.add(new Pair<>("sys", Build.VERSION.RELEASE));
        cookieList.add(new Pair<>("sdkVer", String.valueOf(1)));
        cookieList.add(new Pair<>("uLocale", Locale.getDefault().toString()));
        cookieList.add(new Pair<>("passToken", AccountManager2.getInstance().getPassToken()));
        cookieList.add(new Pair<>("userId", String.valueOf(AccountManager2.getInstance().getUserId())));

        // Created before the request so that both the success and the failure path can post it.
        BindPhoneNumResultEvent bindPhoneNumResultEvent = new BindPhoneNumResultEvent();
        Response response = HttpUtil.postForm(url, bodyList, cookieList);
        if (Logger.isEnabled()) {
            Logger.verbose(timer);
        }
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String result = response.body().string();
                Logger.log("bindPhoneNum result received, length " + result.length());
                BindPhoneResult r = new BindPhoneResult(result);
                // The response parser does not fill phone, so it is copied from the argument for
                // event listeners and the caller.
                r.phone = phone;
                bindPhoneNumResultEvent.result = r;
                // Posted before returning, so listeners receive the same object the caller gets.
                EventBusHelper.post3(bindPhoneNumResultEvent);
                return r;
            } catch (IOException e) {
                Logger.log(e);
            }
        }

        // Also reached after an IOException in the success branch, so listeners are notified of
        // every failure.
        EventBusHelper.post3(bindPhoneNumResultEvent);
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * Checks an SMS code against the current account. Unlike the bind calls, it sends only sys,
     * passToken and userId as cookies. An AccountHolder is posted on every path, holding the
     * parsed response only on success. The method returns that response or null.
     */
    public static BaseResponse2 verifyPhoneNum(String vCode) {
        int timer = Logger.startTimer("verifyPhoneNum, sid is " + SID_LOGIN);

        List<Pair<String, String>> bodyList = new ArrayList<>();
        bodyList.add(new Pair<>("code", vCode));

        String url = VERIFY_PHONE_URL;
        Logger.log("verifyPhoneNum url= " + url);
        List<Pair<String, String>> cookieList = new ArrayList<>();
        cookieList.add(new Pair<>("sys", Build.VERSION.RELEASE));
        cookieList.add(new Pair<>("passToken", AccountManager2.getInstance().getPassToken()));
        cookieList.add(new Pair<>("userId", String.valueOf(AccountManager2.getInstance().getUserId())));

        AccountHolder holder = new AccountHolder();
        Response response = HttpUtil.postForm(url, bodyList, cookieList);
        if (Logger.isEnabled()) {
            Logger.verbose(timer);
        }
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String result = response.body().string();
                Logger.log("verify phone result is: " + result);
                BaseResponse2 r = new BaseResponse2(result);
                holder.setAccount(r);
                EventBusHelper.post3(holder);
                return r;
            } catch (IOException e) {
                Logger.log(e);
            }
        }

        EventBusHelper.post3(holder);
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * Binds an SNS account, identified by app id and access token, to the current account using
     * the stored passToken and userId. The trace timer is started only when logging is enabled and
     * stays 0 otherwise. Returns an SnsBindResult (see isSnsAlreadyBound, isSnsNotFound) or null
     * on a transport or read failure.
     */
    public static SnsBindResult bindSnsByAccessToken(String snsAppId, String accessToken) {
        int timer = 0;
        if (Logger.isEnabled()) {
            timer = Logger.startTrace("bindSnsByAccessToken, sid is " + SID_LOGIN);
        }

        List<Pair<String, String>> bodyList = new ArrayList<>();
        bodyList.add(new Pair<>("sid", SID_LOGIN));
        bodyList.add(new Pair<>("accessToken", accessToken));
        bodyList.add(new Pair<>("appId", snsAppId));

        String url = BIND_SNS_TOKEN_URL;
        Logger.log("bindSnsByAccessToken url= " + url);
        List<Pair<String, String>> cookieList = new ArrayList<>();
        cookieList.add(new Pair<>("sys", Build.VERSION.RELEASE));
        cookieList.add(new Pair<>("sdkVer", String.valueOf(1)));
        cookieList.add(new Pair<>("uLocale", Locale.getDefault().toString()));
        cookieList.add(new Pair<>("passToken", AccountManager2.getInstance().getPassToken()));
        cookieList.add(new Pair<>("userId", String.valueOf(AccountManager2.getInstance().getUserId())));

        Response response = HttpUtil.postForm(url, bodyList, cookieList);
        if (Logger.isEnabled()) {
            Logger.verbose(timer);
        }
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String result = response.body().string();
                if (Logger.isEnabled()) {
                    Logger.verbose("bindSnsByAccessToken result is: " + result);
                }
                return new SnsBindResult(result);
            } catch (IOException e) {
                Logger.log(e);
                return null;
            }
        }

        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * Same as bindSnsByAccessToken but sends an SNS authorization code as "code" to the code-bind
     * URL.
     */
    public static SnsBindResult bindSnsByAuthorizationCode(String snsAppId, String code) {
        int timer = 0;
        if (Logger.isEnabled()) {
            timer = Logger.startTrace("bindSnsByAuthorizationCode, sid is " + SID_LOGIN);
        }

        List<Pair<String, String>> bodyList = new ArrayList<>();
        bodyList.add(new Pair<>("sid", SID_LOGIN));
        bodyList.add(new Pair<>("code", code));
        bodyList.add(new Pair<>("appId", snsAppId));

        String url = BIND_SNS_CODE_URL;
        Logger.log("bindSnsByAuthorizationCode url= " + url);
        List<Pair<String, String>> cookieList = new ArrayList<>();
        cookieList.add(new Pair<>("sys", Build.VERSION.RELEASE));
        cookieList.add(new Pair<>("sdkVer", String.valueOf(1)));
        cookieList.add(new Pair<>("uLocale", Locale.getDefault().toString()));
        cookieList.add(new Pair<>("passToken", AccountManager2.getInstance().getPassToken()));
        cookieList.add(new Pair<>("userId", String.valueOf(AccountManager2.getInstance().getUserId())));

        Response response = HttpUtil.postForm(url, bodyList, cookieList);
        if (Logger.isEnabled()) {
            Logger.verbose(timer);
        }
        if (response != null && response.isSuccessful()) {
            try {
                String result = response.body().string();
                if (Logger.isEnabled()) {
                    Logger.verbose("bindSnsByAuthorizationCode result is: " + result);
                }
                return new SnsBindResult(result);
            } catch (IOException e) {
                Logger.log(e);
                return null;
            }
        }

        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }
}
