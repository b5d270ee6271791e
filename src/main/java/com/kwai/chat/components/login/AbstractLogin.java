/*
 * Base class for platform logins. start stores the callback and then calls doLogin, and subclasses
 * report the outcome through succeed, fail or cancel, each tagged with getPlatformName. stop
 * clears the callback before doLogout, so any result that arrives afterwards reaches no one.
 */
package com.kwai.chat.components.login;

import android.app.Activity;

public abstract class AbstractLogin {
    private LoginCallback callback;
    protected Activity activity;

    public AbstractLogin(Activity activity) {
        this.activity = activity;
    }

    public void start(LoginCallback callback) {
        // The callback is set before doLogin, so a result reported synchronously inside doLogin
        // still reaches it.
        this.callback = callback;
        doLogin();
    }

    public void stop() {
        this.callback = null;
        doLogout();
    }

    public void cancel(int errorCode) {
        if (callback != null) {
            callback.onCancel(getPlatformName(), errorCode);
        }
    }

    public void fail(int errorCode) {
        if (callback != null) {
            callback.onFailure(getPlatformName(), errorCode);
        }
    }

    public void succeed(String code, String extraData) {
        if (callback != null) {
            callback.onSuccess(getPlatformName(), code, extraData);
        }
    }

    protected abstract void doLogin();

    protected abstract void doLogout();

    protected abstract String getPlatformName();
}
