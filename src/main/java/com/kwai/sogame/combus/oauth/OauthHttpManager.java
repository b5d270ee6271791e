/*
 * Performs the HTTP side of an OAuth authorization for the logged-in account. It first exchanges
 * the account's pass token for a service token under a dedicated sid. That token is then sent as a
 * cookie to fetch auth info by GET, and later to post a grant. getOauthInfo stores the service
 * token on its response, because grantOauth does not fetch one itself and must be given it along
 * with the confirm token. Both requests send the same base parameters, plus either a
 * signing-certificate MD5 and a package name or a web view URL, depending on the source type. Most
 * failures yield null; a failed token exchange in getOauthInfo instead yields a response carrying
 * that exchange's error code and message.
 */
package com.kwai.sogame.combus.oauth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.account.LoginByPassTokenResponse;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.base.DeviceIdManager;
import com.kwai.sogame.combus.debug.ServerEnvironmentManager;
import com.kwai.sogame.combus.http.HttpErrorInfo;
import com.kwai.sogame.combus.http.KCHttpAdapter;
import com.kwai.sogame.combus.oauth.data.OauthGrantResponse;
import com.kwai.sogame.combus.oauth.data.OauthInfoResponse;
import com.kwai.sogame.combus.oauth.enums.OauthFromType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

public class OauthHttpManager {
    /**
     * 获取OauthToken使用的sid
     */
    private static final String OAUTH_SID = "game.oauth";

    /**
     * Format string with one %s placeholder for the API path, so String.format(API_HOST,
     * API_GRANT) yields the host followed by "/oauth2/app/api/grant".
     */
    private static final String API_HOST;

    private static final String API_OAUTH_INFO = "/oauth2/app/api/auth_info"; // 获取授权信息
    private static final String API_GRANT = "/oauth2/app/api/grant"; // 授权

    static {
        // Runs once at class initialization; the host is fixed for the life of the process even if
        // the environment setting changes afterwards.
        if (ServerEnvironmentManager.isGeneralizedStaging()) {
            API_HOST = "http://open-staging.example" + "%s";
        } else {
            API_HOST = "https://open.example" + "%s";
        }
    }

    /**
     * Returns the exchange result exactly as received, null included, so callers must check both
     * null and isSuccess.
     */
    public static LoginByPassTokenResponse getOauthToken() {
        LoginByPassTokenResponse kwaiResponse = AccountHttpManager.loginByPasstoken(
                OAUTH_SID, MyAccountManager.getInstance().getUserId(), MyAccountManager.getInstance().getPassToken());
        if (kwaiResponse != null) {
            return kwaiResponse;
        }
        return null;
    }

    public static OauthInfoResponse getOauthInfo(String appId, String responseType, String scope, String state, String thirdPartyPackageName, int fromType) {
        // No request is made when no account is logged in.
        if (!MyAccountManager.getInstance().isLogin()) {
            return null;
        }
        LoginByPassTokenResponse oauthToken = getOauthToken();
        if (oauthToken == null) {
            return null;
        }
        // The exchange was answered but refused, so its error code and message are copied into an
        // info response; callers then see the server's reason instead of a bare null.
        if (!oauthToken.isSuccess()) {
            OauthInfoResponse oauthInfoResponse = new OauthInfoResponse();
            oauthInfoResponse.errorInfo = new HttpErrorInfo();
            oauthInfoResponse.errorInfo.resultCode = oauthToken.getErrorCode();
            oauthInfoResponse.errorInfo.errorMsg = oauthToken.getErrorMsg();
            return oauthInfoResponse;
        }
        // Opens a timing trace that MyLog.ped closes once the request has returned.
        int traceId = MyLog.psv("getOauthInfo remote cost");
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(Pair.create("appId", appId));
        params.add(Pair.create("responseType", responseType));
        params.add(Pair.create("scope", scope));
        params.add(Pair.create("did", DeviceIdManager.getSoftDeviceId()));
        // A null state is replaced by a non-null string so the parameter is still sent.
        params.add(Pair.create("state", StringUtils.getStringNotNull(state)));
        // The source type decides the identity fields. For a VA app, the signature is that of this
        // app's own package while "package" is still the third-party name. For a web view,
        // thirdPartyPackageName carries a URL and no signature is sent. Otherwise, both fields
        // describe the third-party package. The signature may be null when getSignature cannot
        // read it.
        if (OauthFromType.isFromVaAPP(fromType)) {
            params.add(Pair.create("signature", getSignature(GlobalData.app().getPackageName(), GlobalData.app())));
            params.add(Pair.create("package", thirdPartyPackageName));
        } else if (OauthFromType.isFromWebView(fromType)) {
            params.add(Pair.create("webViewUrl", thirdPartyPackageName));
        } else {
            params.add(Pair.create("signature", getSignature(thirdPartyPackageName, GlobalData.app())));
            params.add(Pair.create("package", thirdPartyPackageName));

        }

        List<Pair<String, String>> cookies = new ArrayList<>();
        cookies.add(Pair.create("userId", String.valueOf(MyAccountManager.getInstance().getUserId())));
        // The service-token cookie is named after the sid, giving "game.oauth_st".
        cookies.add(Pair.create(OAUTH_SID + "_st", oauthToken.serviceToken));
        Response response = KCHttpAdapter.get(String.format(API_HOST, API_OAUTH_INFO), params, cookies);
        MyLog.ped(traceId);
        //解析结果
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String jsonStr = response.body().string();
                OauthInfoResponse oauthInfoResponse = new OauthInfoResponse(jsonStr);
                // Keeps the service token on the result so the grant step can reuse it without a
                // second exchange.
                oauthInfoResponse.setOauthToken(oauthToken.serviceToken);
                return oauthInfoResponse;
            } catch (IOException e) {
                MyLog.e(e);
            }
        }
        // Reached only on a non-2xx response, a missing body or a read failure, since the success
        // path has already returned; the body is closed here so the connection is released.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * oauthToken must be the service token carried by a prior getOauthInfo result; this method
     * performs no token exchange and does not check the token.
     */
    public static OauthGrantResponse grantOauth(String confirmToken, String appId, String responseType,
                                                String scope, String state, String thirdPartyPackageName, String oauthToken, int fromType) {
        if (!MyAccountManager.getInstance().isLogin()) {
            return null;
        }
        int traceId = MyLog.psv("grantOauth remote cost");
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(Pair.create("appId", appId));
        params.add(Pair.create("responseType", responseType));
        params.add(Pair.create("scope", scope));
        params.add(Pair.create("did", DeviceIdManager.getSoftDeviceId()));
        params.add(Pair.create("state", StringUtils.getStringNotNull(state)));
        if (OauthFromType.isFromVaAPP(fromType)) {
            params.add(Pair.create("signature", getSignature(GlobalData.app().getPackageName(), GlobalData.app())));
            params.add(Pair.create("package", thirdPartyPackageName));
        } else if (OauthFromType.isFromWebView(fromType)) {
            params.add(Pair.create("webViewUrl", thirdPartyPackageName));
        } else {
            params.add(Pair.create("signature", getSignature(thirdPartyPackageName, GlobalData.app())));
            params.add(Pair.create("package", thirdPartyPackageName));
        }
        // confirmToken comes from the auth-info response and is added after the source-dependent
        // fields.
        params.add(Pair.create("confirmToken", confirmToken));

        List<Pair<String, String>> cookies = new ArrayList<>();
        cookies.add(Pair.create("userId", String.valueOf(MyAccountManager.getInstance().getUserId())));
        cookies.add(Pair.create(OAUTH_SID + "_st", oauthToken));
        // Unlike the info request, the grant is sent as a POST.
        Response response = KCHttpAdapter.post(String.format(API_HOST, API_GRANT), params, cookies);
        MyLog.ped(traceId);
        //解析结果
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                String jsonStr = response.body().string();
                return new OauthGrantResponse(jsonStr);
            } catch (IOException e) {
                MyLog.e((e));
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * 计算指定包首个签名的MD5
     */
    public static String getSignature(String packageName, Context context) {
        // Null or empty names return null without querying PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Signature[] signatures = null;

        try {
            /*
             * 需要使用参数
             * PackageManager.GET_SIGNATURES;
             * 才能获取到签名，否则默认不返回签名
             */
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            // Throws NameNotFoundException when the package is not installed; the catch below logs
            // it and the method returns null.
            packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            signatures = packageInfo.signatures;
            // A package reporting no signatures yields null; otherwise only the first certificate
            // is hashed, as 32 lowercase hex characters.
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // 取第一个签名
            return DigestUtils.md5Hex(signatures[0].toByteArray());
        } catch (Exception e) {
            MyLog.e(e);
        }
        return null;
    }
}
