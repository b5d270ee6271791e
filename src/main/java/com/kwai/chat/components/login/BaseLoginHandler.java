/*
 * Base for one third-party login. start stores the listener and then calls the subclass's doLogin.
 * Subclasses report outcomes through the notify methods, which forward to that listener with
 * getPlatformName as the platform tag. stop drops the listener before onRelease runs.
 */
package com.kwai.chat.components.login;

import android.app.Activity;

public abstract class BaseLoginHandler {
    protected Activity activity;
    private LoginListener listener;

    public BaseLoginHandler(Activity activity) {
        this.activity = activity;
    }

    public void start(LoginListener listener) {
        this.listener = listener;
        doLogin();
    }

    public void stop() {
        // Cleared before onRelease, so any notify call that arrives after stop is silently
        // ignored.
        listener = null;
        onRelease();
    }

    public void notifyCancel(int code) {
        if (listener != null) {
            listener.onCancel(getPlatformName(), code);
        }
    }

    public void notifyError(int errorCode) {
        if (listener != null) {
            listener.onError(getPlatformName(), errorCode);
        }
    }

    public void notifySuccess(String code, String accessToken) {
        if (listener != null) {
            listener.onSuccess(getPlatformName(), code, accessToken);
        }
    }

    protected abstract void doLogin();

    protected abstract void onRelease();

    protected abstract String getPlatformName();

}
