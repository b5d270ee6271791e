/*
 * Blocking HTTP calls for the third-party login flow. fetchAuthInfo first exchanges the account's
 * pass token for a game.oauth service token, sends it with the request parameters to the auth_info
 * endpoint, and stores it on the response as the user token; grantOauth later sends that token
 * with the confirm token to the grant endpoint. Both return null when not logged in, for a null or
 * non-2xx response, and on a read error. Both build parameters by fromType, sending either a
 * package plus signature or a web view URL. Work runs on the calling thread, so the callers shown
 * run these calls off the main thread.
 */
package com.kwai.sogame.combus.oauth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.PassTokenResult;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.net.HttpHelper;
import com.kwai.sogame.combus.net.ResultInfo;
import com.kwai.sogame.combus.oauth.enums.OauthFromType;
import com.kwai.sogame.combus.oauth.response.AccessTokenResponse;
import com.kwai.sogame.combus.oauth.response.OauthInfoResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

public class OauthApi {
    /**
     * Chosen once when the class loads; %s receives the endpoint path, for example
     * /oauth2/app/api/grant.
     */
    private static final String baseUrlFormat = DebugServerEnvironment.isInternalEnvironment() ? "http://oauth-test.example%s" : "https://oauth.example%s";

    /**
     * 用 passToken 换取 game.oauth 服务的凭证。
     */
    public static PassTokenResult getOauthAccount() {
        // 通过passToken换取游戏的service_token。
        PassTokenResult result = AccountApi.loginWithPassToken("game.oauth",
                AccountManager.getInstance().getUserId(),
                AccountManager.getInstance().getPassToken());
        // Null means the exchange produced nothing; fetchAuthInfo and buildAuthJson treat that as
        // a network failure.
        if (result != null) {
            return result;
        }
        return null;
    }

    /**
     * 获取授权登录信息
     */
    public static OauthInfoResponse fetchAuthInfo(String appId, String responseType, String scope, String state, String packageName, int fromType) {
        // Not logged in returns null, which the activity reports as a network failure (-1).
        if (!AccountManager.getInstance().isLoggedIn()) {
            return null;
        }

        PassTokenResult passTokenResult = getOauthAccount();
        if (passTokenResult == null) {
            return null;
        }

        // A failed exchange becomes a response holding the pass-token code and message, so the
        // caller reports that error instead of a network failure.
        if (!passTokenResult.isSuccess()) {
            // 构造返回
            OauthInfoResponse oauthInfoResponse = new OauthInfoResponse();
            oauthInfoResponse.result = new ResultInfo();
            oauthInfoResponse.result.resultCode = passTokenResult.getResultCode();
            oauthInfoResponse.result.errorMsg = passTokenResult.getErrorMsg();
            return oauthInfoResponse;
        }

        // The timing id is closed by endTiming right after the request returns.
        int req_id = Logger.startTiming("getOauthInfo remote cost");

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(Pair.create("appId", appId));
        params.add(Pair.create("responseType", responseType));
        params.add(Pair.create("scope", scope));
        params.add(Pair.create("did", DeviceIdUtil.getSoftDid()));
        // state is Base64-encoded before sending; grantOauth encodes it the same way.
        params.add(Pair.create("state", Base64Utils.encode(state)));
        // The type-two branch sends packageName as webViewUrl; the other branches send it as
        // package, together with the MD5 of this app's own signing certificate.
        if (OauthFromType.isTypeOne(fromType)) {
            params.add(Pair.create("signature", getPackageSignature(AppContext.getContext().getPackageName(), AppContext.getContext())));
            params.add(Pair.create("package", packageName));

        } else if (OauthFromType.isTypeTwo(fromType)) {
            params.add(Pair.create("webViewUrl", packageName));

        } else {
            // 其他类型复用 1 的逻辑
            params.add(Pair.create("signature", getPackageSignature(AppContext.getContext().getPackageName(), AppContext.getContext())));
            params.add(Pair.create("package", packageName));
        }

        List<Pair<String, String>> header = new ArrayList<>();
        header.add(Pair.create("userId", String.valueOf(AccountManager.getInstance().getUserId())));
        // The freshly exchanged service token authenticates this request.
        header.add(Pair.create("game.oauth_st", passTokenResult.serviceToken));
        String url = String.format(baseUrlFormat, "/oauth2/app/api/auth_info");
        Response response = HttpHelper.get(url, params, header);
        Logger.endTiming(req_id);
        // Any unusable response yields null, after closing its body if there is one.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            return null;
        }
        try {
            // string() reads the whole body and closes it.
            String bean = response.body().string();
            OauthInfoResponse oauthInfoResponse = new OauthInfoResponse(bean);
            // 保存 game.oauth 的 serviceToken，供授权请求使用
            oauthInfoResponse.setUserToken(passTokenResult.serviceToken);
            return oauthInfoResponse;

        } catch (IOException e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

    /**
     * 授权登录请求
     */
    public static AccessTokenResponse grantOauth(String confirmToken, String appId, String responseType, String scope, String state, String packageName, String userToken, int fromType) {
        // There is no pass-token exchange here; the caller must pass the userToken obtained
        // through fetchAuthInfo.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return null;
        }

        int req_id = Logger.startTiming("grantOauth remote cost");

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(Pair.create("appId", appId));
        params.add(Pair.create("responseType", responseType));
        params.add(Pair.create("scope", scope));
        params.add(Pair.create("did", DeviceIdUtil.getSoftDid()));
        params.add(Pair.create("state", Base64Utils.encode(state)));
        // Unlike fetchAuthInfo, the fallback branch signs with packageName's certificate, while
        // the type-one branch still uses this app's own.
        if (OauthFromType.isTypeOne(fromType)) {
            params.add(Pair.create("signature", getPackageSignature(AppContext.getContext().getPackageName(), AppContext.getContext())));
            params.add(Pair.create("package", packageName));

        } else if (OauthFromType.isTypeTwo(fromType)) {
            params.add(Pair.create("webViewUrl", packageName));

        } else {
            // 其他类型使用调用方包名的签名
            params.add(Pair.create("signature", getPackageSignature(packageName, AppContext.getContext())));
            params.add(Pair.create("package", packageName));
        }
        // The confirmToken from the auth-info response ties this grant to that earlier request.
        params.add(Pair.create("confirmToken", confirmToken));

        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(Pair.create("userId", String.valueOf(AccountManager.getInstance().getUserId())));
        headers.add(Pair.create("game.oauth_st", userToken));

        String url = String.format(baseUrlFormat, "/oauth2/app/api/grant");
        // Sent as a form POST, unlike the GET used for auth info.
        Response response = HttpHelper.postForm(url, params, headers);
        Logger.endTiming(req_id);
        if (response == null || !response.isSuccessful() || response.body() == null) {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            return null;
        }
        try {
            String bean = response.body().string();
            return new AccessTokenResponse(bean);
        } catch (IOException e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Returns the lowercase 32-character MD5 hex of the package's first signing certificate only.
     * It returns null for an empty name, an uninstalled package, an empty signature list or any
     * other exception.
     */
    public static String getPackageSignature(String packageName, Context context) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null && signatures.length != 0) {
                return DigestUtils.md5Hex(signatures[0].toByteArray());
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }
}
