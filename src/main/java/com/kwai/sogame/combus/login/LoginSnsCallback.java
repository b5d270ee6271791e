/*
 * Receives outcomes of a tagged login attempt: missing access token, client exception, received
 * auth code or success, plus a lifecycle binder.
 */
package com.kwai.sogame.combus.login;

import com.trello.rxlifecycle2.LifecycleTransformer;

import app.core.LoginResult;

public interface LoginSnsCallback {
    void onAccessTokenMissing(String tag);

    void onClientException(String tag);

    void onAuthCodeReceived(String tag, LoginResult result);

    void onLoginSuccess(String tag, LoginResult result, boolean isSignIn);

    LifecycleTransformer lifecycleProvider();
}
