/*
 * Sends account HTTP requests (SMS code, phone, pass-token and third-party logins, web tokens,
 * phone bind and verify, third-party account bind) and turns each reply into a result object. Each
 * public method builds form or query pairs and header pairs and sends them through HttpHelper. On
 * a successful response with a body, it reads the body text once and hands it to a result class
 * constructor. Any other outcome closes the body and returns null, so callers must null-check. The
 * phone bind, verify and third-party bind calls read credentials from AccountManager, and the
 * phone bind and verify calls also post an event.
 */
package com.kwai.sogame.combus.account;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.combus.account.event.AccountHolder;
import com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent;
import com.kwai.sogame.combus.config.ServerHosts;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.net.BaseResponse;
import com.kwai.sogame.combus.net.HttpHelper;
import com.kwai.sogame.combus.net.ResultInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

public class AccountApi {

    /**
     * Endpoint URLs, all static final and assigned once in the static block below, so the host
     * choice is fixed when the class loads and a later change of the debug environment flag does
     * not reach them.
     */
    private static final String mobileCodeLoginUrl;
    private static final String sendSmsUrl;
    private static final String loginUrl;
    private static final String mobileQuickLoginUrl;
    private static final String passTokenUrl;
    private static final String bindPhoneUrl;
    private static final String accessTokenLoginUrl;
    private static final String authorizationCodeLoginUrl;
    private static final String webPassTokenUrl;
    private static final String verifyPhoneUrl;
    private static final String bindSnsAccessTokenUrl;
    private static final String bindSnsCodeUrl;

    static {
        // Each of the first five URLs picks the plain HTTP or the HTTPS identity host from
        // ServerHosts by reading the internal-environment flag, once per URL.
        mobileCodeLoginUrl = (DebugServerEnvironment.isInternalEnvironment() ?
                ServerHosts.HTTP_ID_URL : ServerHosts.HTTPS_ID_URL) + "/pass/game/mobileCode/login";
        sendSmsUrl = (DebugServerEnvironment.isInternalEnvironment() ?
                        ServerHosts.HTTP_ID_URL : ServerHosts.HTTPS_ID_URL) + "/pass/game/sms/requestMobileCode";
        loginUrl = (DebugServerEnvironment.isInternalEnvironment() ?
                ServerHosts.HTTP_ID_URL : ServerHosts.HTTPS_ID_URL) + "/pass/game/login";
        mobileQuickLoginUrl = (DebugServerEnvironment.isInternalEnvironment() ?
                ServerHosts.HTTP_ID_URL : ServerHosts.HTTPS_ID_URL) + "/pass/game/login/mobileQuick";
        passTokenUrl = (DebugServerEnvironment.isInternalEnvironment() ?
                ServerHosts.HTTP_ID_URL : ServerHosts.HTTPS_ID_URL) + "/pass/game/passToken";

        // The other seven URLs share one base; in the internal environment that base is a fixed
        // host rather than ServerHosts.HTTP_ID_URL, so passTokenUrl and webPassTokenUrl end in the
        // same path but can point at different hosts.
        String baseUrl = DebugServerEnvironment.isInternalEnvironment() ?
                "http://id.test.example" : ServerHosts.HTTPS_ID_URL;
        accessTokenLoginUrl = baseUrl + "/pass/game/sns/login/accessToken";
        authorizationCodeLoginUrl = baseUrl + "/pass/game/sns/login/code";
        webPassTokenUrl = baseUrl + "/pass/game/passToken";
        bindPhoneUrl = baseUrl + "/pass/game/bind/phone";
        verifyPhoneUrl = baseUrl + "/pass/game/verify/phone";
        bindSnsAccessTokenUrl = baseUrl + "/pass/game/sns/bind/accessToken";
        bindSnsCodeUrl = baseUrl + "/pass/game/sns/bind/code";
    }

    // 发送获取短信验证码请求，获取短信验证码
    public static ResultInfo sendSmsVerifyCode(String countryCode, String phone,
                                          String type, String useVoice) {
        // The timer id is stopped after the request only when logging is enabled.
        int logId = Logger.startTimer("sendSmsVerifyCode remote cost");
        String sid = "";

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("type", type));
        params.add(new Pair<>("mobileCountryCode", countryCode));
        params.add(new Pair<>("mobile", phone));

        // The signature covers only the three pairs added above, because useVoice is appended
        // after it; adding or moving a pair above this line changes the signature the server
        // receives.
        params.add(new Pair<>("", signParams(params, sid)));
        params.add(new Pair<>("useVoice", useVoice));

        String url = sendSmsUrl;
        if (Logger.isEnabled()) {
            Logger.debug("sendSmsVerifyCode url= " + url);
        }
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("client_key", ""));
        // postForm may return null, which the checks below handle; a null response or a
        // non-successful status makes the method return null.
        Response resp = HttpHelper.postForm(url, params, headers);
        if (Logger.isEnabled()) {
            Logger.stopTimer(logId);
        }
        if (resp != null && resp.isSuccessful()) {
            if (resp.body() != null) {
                try {
                    String respStr = resp.body().string();
                    Logger.info("sendSmsVerifyCode result is: " + respStr);
                    // Only the parsed ResultInfo is returned, not the BaseResponse that wraps it;
                    // OkHttp's string() reads the body to the end and closes it, so this path
                    // skips the close below.
                    return new BaseResponse(respStr).result;
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }

        // Reached on every failure path: null response, unsuccessful status, missing body, or a
        // read error caught above; closing the body releases the connection.
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }

    // 使用手机号+验证码登录
    public static LoginSession loginBySmsVerifyCode(String countryCode, String phone,
                                                    String vCode, String did, String securityCode) {
        int logId = Logger.startTimer("loginBySmsVerifyCode remote cost");
        // The same sid is sent as a form pair and passed to LoginSession together with the raw
        // body, so the two must stay in step.
        String sid = "game.login.an";

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("", sid));

        params.add(new Pair<>("callback", ""));
        params.add(new Pair<>("countryCode", countryCode));
        params.add(new Pair<>("phone", phone));

        params.add(new Pair<>("vCode", vCode));

        String url = mobileCodeLoginUrl;
        Logger.info("loginBySmsVerifyCode url= " + url);
        // Sent with a null header list, so no per-call headers are added.
        Response resp = HttpHelper.postForm(url, params, null);
        if (Logger.isEnabled()) {
            Logger.stopTimer(logId);
        }
        if (resp != null && resp.isSuccessful()) {
            if (Logger.isEnabled()) {
                Logger.debug("login http onSuccess");
            }
            if (resp.body() != null) {
                try {
                    // LoginSession parses the body in its constructor; an IOException from reading
                    // the body is logged and the method falls through to return null.
                    LoginSession loginSession = new LoginSession(sid, resp.body().string());
                    return loginSession;
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }

    // 使用passToken 登录
    public static LoginSession loginByPassToken(String appId, String token, String did, String type, String code) {
        int logId = Logger.startTimer("login by passtoken, sid is " + "game.login.an");
        String sid = "game.login.an";

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("", sid));
        params.add(new Pair<>("appId", appId));
        params.add(new Pair<>("token", token));
        params.add(new Pair<>("type", type));
        // code is optional: it is added only when non-null, so an empty string is still sent while
        // null omits the pair.
        if (code != null) {
            params.add(new Pair<>("code", code));
        }
        List<Pair<String, String>> headers = new ArrayList<>();
        // The device id travels as a header on this call rather than as a form pair.
        headers.add(new Pair<>("did", did));

        // Posts to mobileQuickLoginUrl, not loginUrl, which loginWithPassToken uses.
        Response resp = HttpHelper.postForm(mobileQuickLoginUrl, params, headers);
        if (Logger.isEnabled()) {
            Logger.stopTimer(logId);
        }
        if (resp != null && resp.isSuccessful()) {
            if (Logger.isEnabled()) {
                Logger.debug("login http onSuccess");
            }
            if (resp.body() != null) {
                try {
                    LoginSession loginSession = new LoginSession(sid, resp.body().string());
                    return loginSession;
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }


    // key=value 排序拼接后追加 clientSecret 取 MD5
    private static String signParams(List<Pair<String, String>> inputParams, String clientSecret) {
        // Each pair becomes one "key=value" string, e.g. type=a and mobile=1 give "type=a" and
        // "mobile=1"; after sorting they join as "mobile=1type=a", the secret is appended, and the
        // MD5 hex of that text is the signature.
        List<String> list = new ArrayList<>();
        for (Pair<String, String> pair : inputParams) {
            list.add(pair.first + "=" + pair.second);
        }
        // Sorting is on the whole "key=value" string, so keys that are prefixes sort by the '='
        // character: "a=2" comes before "ab=1" because '=' is lower than 'b'.
        Collections.sort(list);

        String plainText = Base64Utils.join(list, "");
        return DigestUtils.md5Hex(plainText + clientSecret);
    }

    /*
    * 用PassToken 登录
    * */
    public static PassTokenResult loginWithPassToken(String sid, long userId, String passToken) {
        int logId = Logger.startTimer("login by passtoken, sid is " + sid);

        // Unlike the other login calls, the sid comes from the caller and goes out with a GET; the
        // user id and pass token travel as headers rather than form pairs.
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("", sid));

        String url = loginUrl;
        if (Logger.isEnabled()) {
            Logger.debug("passtoken login url= " + url);
        }
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("", String.valueOf(1)));
        // uLocale is the default Java locale string, e.g. en_US.
        headers.add(new Pair<>("uLocale", Locale.getDefault().toString()));
        headers.add(new Pair<>("userId", String.valueOf(userId)));
        headers.add(new Pair<>("passToken", passToken));

        Response resp = HttpHelper.get(url, params, headers);
        if (Logger.isEnabled()) {
            Logger.stopTimer(logId);
        }
        if (resp != null && resp.isSuccessful()) {
            if (resp.body() != null) {
                try {
                    // PassTokenResult looks up the service token under a JSON key equal to sid, so
                    // the sid passed here must be the one sent in the query above.
                    PassTokenResult passTokenResult = new PassTokenResult(sid, resp.body().string());
                    return passTokenResult;
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }

    /**
     * 使用平台对应的TOKEN Login
     */
    public static UserLoginInfo loginByAccessToken(String appId,
            String accessToken, String captchaToken) {
        int logId = Logger.startTimer("login by accessToken, sid is " + "game.login.an" + " appId is " + appId);
        String sid = "game.login.an";

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("", sid));

        params.add(new Pair<>("appId", appId));
        params.add(new Pair<>("accessToken", accessToken));
        // captchaToken is sent only when it is neither null nor empty, per TextUtils.isEmpty.
        if (!TextUtils.isEmpty(captchaToken)) {
            params.add(new Pair<>("captchaToken", captchaToken));
        }
        String url = accessTokenLoginUrl;
        Logger.info("accessToken login url= " + url);
        List<Pair<String, String>> headers = new ArrayList<>();
        // Headers are the OS release string, the constant 1 and the locale; the phone bind and
        // both third-party bind calls send the same three.
        headers.add(new Pair<>("", Build.VERSION.RELEASE));
        headers.add(new Pair<>("", String.valueOf(1)));
        headers.add(new Pair<>("uLocale", Locale.getDefault().toString()));

        Response resp = HttpHelper.postForm(url, params, headers);
        if (Logger.isEnabled()) {
            Logger.stopTimer(logId);
        }
        // A successful status alone is not enough: the body must be present and readable,
        // otherwise the method returns null.
        if (resp != null && resp.isSuccessful()) {
            if (resp.body() != null) {
                try {
                    UserLoginInfo userLoginInfo = new UserLoginInfo(sid, resp.body().string());
                    return userLoginInfo;
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }

    /**
     * 使用Authorization Code Login
     */
    public static UserLoginInfo loginByAuthorizationCode(String appId,
            String authorizationCode, String captchaToken) {
        int logId = Logger.startTimer("login by AuthorizationCode, sid is " + "game.login.an" + " appId is " + appId);
        String sid = "game.login.an";

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("", sid));

        params.add(new Pair<>("appId", appId));
        // The authorization code is sent under the key code, the same key loginByPassToken uses
        // for its optional code.
        params.add(new Pair<>("code", authorizationCode));
        if (!TextUtils.isEmpty(captchaToken)) {
            params.add(new Pair<>("captchaToken", captchaToken));
        }

        String url = authorizationCodeLoginUrl;
        Logger.info("AuthorizationCode login url= " + url);
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("", Build.VERSION.RELEASE));
        headers.add(new Pair<>("", String.valueOf(1)));
        headers.add(new Pair<>("uLocale", Locale.getDefault().toString()));

        Response resp = HttpHelper.postForm(url, params, headers);
        if (Logger.isEnabled()) {
            Logger.stopTimer(logId);
        }
        if (resp != null && resp.isSuccessful()) {
            if (resp.body() != null) {
                try {
                    UserLoginInfo userLoginInfo = new UserLoginInfo(sid, resp.body().string());
                    return userLoginInfo;
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }

    /*
    * 使用sid, did, passToken 获取webtoken
    * */
    public static LoginTokens getWebTokenByPassToken(String sid, String did, long userId, String passToken) {
        Logger.startTimer("getWebTokenByPassToken, sid is " + sid);

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("", sid));

        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("did", did));
        headers.add(new Pair<>("userId", String.valueOf(userId)));
        headers.add(new Pair<>("passToken", passToken));

        // A GET like loginWithPassToken, but to passTokenUrl, whose host is chosen like the first
        // group of URLs, and with the device id instead of locale headers.
        Response resp = HttpHelper.get(passTokenUrl, params, headers);
        if (resp != null && resp.isSuccessful()) {
            if (resp.body() != null) {
                try {
                    // LoginTokens receives the sid and the full body and parses them in its
                    // constructor.
                    LoginTokens loginTokens = new LoginTokens(sid, resp.body().string());
                    return loginTokens;
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }

    /**
     * 绑定手机号
     */
    public static BindPhoneResult bindPhoneNum(String countryCode, String phone,
            String code, String type) {
        int logId = Logger.startTimer("bindPhoneNum, sid is " + "game.login.an");
        String sid = "game.login.an";

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("", sid));

        params.add(new Pair<>("countryCode", countryCode));
        params.add(new Pair<>("phone", phone));
        params.add(new Pair<>("code", code));
        params.add(new Pair<>("type", type));

        String url = bindPhoneUrl;
        Logger.info("bindPhoneNum url= " + url);
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("", Build.VERSION.RELEASE));
        headers.add(new Pair<>("", String.valueOf(1)));
        headers.add(new Pair<>("uLocale", Locale.getDefault().toString()));
        // The pass token and user id are read from the AccountManager singleton at call time, so
        // the bind uses whatever account that manager holds when the call runs.
        headers.add(new Pair<>("passToken", AccountManager.getInstance().getPassToken()));
        headers.add(new Pair<>("userId",
                String.valueOf(AccountManager.getInstance().getUserId())));

        // The event is created before the request so the same object is posted on success and on
        // failure; on failure bindPhoneNumResponse is not assigned here, which lets subscribers
        // tell the two cases apart.
        BindPhoneNumResultEvent event = new BindPhoneNumResultEvent();
        Response resp = HttpHelper.postForm(url, params, headers);
        if (Logger.isEnabled()) {
            Logger.stopTimer(logId);
        }
        if (resp != null && resp.isSuccessful()) {
            if (resp.body() != null) {
                try {
                    String respStr = resp.body().string();
                    Logger.info("bindPhoneNum result is: " + respStr);
                    BindPhoneResult result = new BindPhoneResult(respStr);

                    // The reply is not parsed for a phone number, so the number sent in the
                    // request is copied onto the result before it is posted.
                    result.phone = phone;
                    event.bindPhoneNumResponse = result;
                    EventBusUtils.post(event);
                    return result;
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        // Failure path, including a read error caught above: the event goes out without a response
        // before the body is closed, so each call that returns posts one event.
        EventBusUtils.post(event);
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }


    /**
     * 校验手机验证码
     */
    public static BaseResponse verifyPhoneNum(String code) {
        int logId = Logger.startTimer("verifyPhoneNum, sid is " + "game.login.an");

        List<Pair<String, String>> params = new ArrayList<>();
        // Only the code is sent, with no sid pair, even though the timer label names a sid.
        params.add(new Pair<>("code", code));

        String url = verifyPhoneUrl;
        Logger.info("verifyPhoneNum url= " + url);
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("", Build.VERSION.RELEASE));
        headers.add(new Pair<>("passToken", AccountManager.getInstance().getPassToken()));
        headers.add(new Pair<>("userId",
                String.valueOf(AccountManager.getInstance().getUserId())));

        // An AccountHolder is used as the event; setAccount runs only on success, so on failure
        // the posted event carries no response.
        AccountHolder event = new AccountHolder();
        Response resp = HttpHelper.postForm(url, params, headers);
        if (Logger.isEnabled()) {
            Logger.stopTimer(logId);
        }
        if (resp != null && resp.isSuccessful()) {
            if (resp.body() != null) {
                try {
                    String respStr = resp.body().string();
                    Logger.info("verify phone result is: " + respStr);
                    BaseResponse result = new BaseResponse(respStr);
                    event.setAccount(result);
                    EventBusUtils.post(event);
                    return result;
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        EventBusUtils.post(event);
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }

    /**
     * 通过accesstoken 绑定帐号
     */
    public static SnsBindResult bindSnsByAccessToken(String appId,
            String accessToken) {
        // logId stays 0 when logging is off, and stopTimer below is skipped in that case as well.
        int logId = 0;
        if (Logger.isEnabled()) {
            logId = Logger.startDebugTimer("bindSnsByAccessToken, sid is " + "game.login.an");
        }
        String sid = "game.login.an";

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("", sid));

        params.add(new Pair<>("accessToken", accessToken));
        params.add(new Pair<>("appId", appId));

        String url = bindSnsAccessTokenUrl;
        Logger.info("bindSnsByAccessToken url= " + url);
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("", Build.VERSION.RELEASE));
        headers.add(new Pair<>("", String.valueOf(1)));
        headers.add(new Pair<>("uLocale", Locale.getDefault().toString()));
        headers.add(new Pair<>("passToken", AccountManager.getInstance().getPassToken()));
        headers.add(new Pair<>("userId", String.valueOf(AccountManager.getInstance().getUserId())));

        // The third-party bind calls post no event; the caller gets the SnsBindResult or null.
        Response resp = HttpHelper.postForm(url, params, headers);
        if (Logger.isEnabled()) {
            Logger.stopTimer(logId);
        }
        if (resp != null && resp.isSuccessful()) {
            if (resp.body() != null) {
                try {
                    String result = resp.body().string();
                    if (Logger.isEnabled()) {
                        Logger.debug("bindSnsByAccessToken result is: " + result);
                    }
                    // SnsBindResult parses the body in its constructor; a read error is logged and
                    // ends in null.
                    return new SnsBindResult(result);
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }

    /**
     * 通过Authorization Code 绑定帐号
     */
    public static SnsBindResult bindSnsByAuthorizationCode(String appId,
            String code) {
        int logId = 0;
        if (Logger.isEnabled()) {
            logId = Logger.startDebugTimer("bindSnsByAuthorizationCode, sid is " + "game.login.an");
        }
        String sid = "game.login.an";

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("", sid));

        params.add(new Pair<>("code", code));
        params.add(new Pair<>("appId", appId));

        String url = bindSnsCodeUrl;
        Logger.info("bindSnsByAuthorizationCode url= " + url);
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("", Build.VERSION.RELEASE));
        headers.add(new Pair<>("", String.valueOf(1)));
        headers.add(new Pair<>("uLocale", Locale.getDefault().toString()));
        headers.add(new Pair<>("passToken", AccountManager.getInstance().getPassToken()));
        headers.add(new Pair<>("userId", String.valueOf(AccountManager.getInstance().getUserId())));

        Response resp = HttpHelper.postForm(url, params, headers);
        if (Logger.isEnabled()) {
            Logger.stopTimer(logId);
        }
        if (resp != null && resp.isSuccessful()) {
            try {
                String result = resp.body().string();
                if (Logger.isEnabled()) {
                    Logger.debug("bindSnsByAuthorizationCode result is: " + result);
                }
                return new SnsBindResult(result);
            } catch (IOException e) {
                Logger.error(e);
            }
        }
        // Reached on an unsuccessful status, a null response or a failed read; the body is closed
        // before null is returned.
        if (resp != null && resp.body() != null) {
            resp.body().close();
        }
        return null;
    }
}
