package com.kwai.sogame.combus.login.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.UserLoginInfo;
import com.kwai.sogame.combus.login.LoginSessionListener;

import java.lang.ref.WeakReference;

/**
 * Signs in with what a third-party platform gave: WeChat and Kwai give an authorization code, QQ
 * an access token. The request runs on a pool thread and the answer reaches the screen on the
 * main thread.
 */
public class SnsLoginPresenter {

    private final WeakReference<LoginSessionListener> listenerRef;

    public SnsLoginPresenter(LoginSessionListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * @param platform    "qq", "wechat" or "kwai"
     * @param codeOrToken the platform's authorization code or access token
     * @param captcha     the verification code when the server asked for one, else null
     */
    public void login(final String platform, final String codeOrToken, final String captcha) {
        LoginSessionListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(codeOrToken)) {
            listener.onNoAccessToken(codeOrToken);
            return;
        }
        final String appId = appIdOf(platform);
        ThreadPools.executeUrgent(() -> {
            final UserLoginInfo info;
            if ("gm_wechat".equals(appId) || "gm_kuaishou".equals(appId)) {
                info = AccountApi.loginByAuthorizationCode(appId, codeOrToken, captcha);
            } else {
                info = AccountApi.loginByAccessToken(appId, codeOrToken, captcha);
            }
            AppContext.getMainHandler().post(() -> deliver(platform, info));
        });
    }

    private void deliver(String platform, UserLoginInfo info) {
        LoginSessionListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        if (info == null) {
            listener.onClientException("no response");
        } else if (!TextUtils.isEmpty(info.getVerifyToken())) {
            listener.onAuthSuccess(platform, info);
        } else if (info.isSuccess()) {
            listener.onThirdPartyLoginSuccess(platform, info, false);
        } else {
            listener.onClientException(info.getErrorMsg());
        }
    }

    private static String appIdOf(String platform) {
        if ("wechat".equals(platform)) {
            return "gm_wechat";
        } else if ("kwai".equals(platform)) {
            return "gm_kuaishou";
        }
        return "gm_qq";
    }
}
