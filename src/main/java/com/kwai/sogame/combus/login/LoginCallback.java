/*
 * Receives the outcomes of an access-token login: no token, success, a required verification code
 * or a client error. It also supplies the lifecycle transformer that the caller's streams are
 * bound to.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.account.AccessTokenLoginResult;

/**
 * 登录回调
 */
public interface LoginCallback {
    void onNoAccessToken(String accessToken);
    void onLoginSuccess(String accessToken, AccessTokenLoginResult result, boolean topPanel);
    void onVerificationRequired(String verifyCode, AccessTokenLoginResult result);
    void onClientException(String result);

    com.trello.rxlifecycle2.LifecycleTransformer provideLifecycle();
}
