/*
 * Base class for one third-party authorization flow. start stores the listener and then runs the
 * subclass's onStart, and stop clears the listener before onStop. Subclasses report back only
 * through the three notify methods, each of which tags the callback with getPlatformName.
 */
package com.kwai.chat.components.login;

import android.app.Activity;

/**
 * 抽象的登陆平台，第三方平台一般为 授权方
 *
 */
public abstract class LoginPlatform {

    private LoginListener listener;

    protected Activity activity;

    public LoginPlatform(Activity activity) {
        super();
        this.activity = activity;
    }

    public void start(final LoginListener listener) {
        this.listener = listener;
        onStart();
    }

    public void stop() {
        this.listener = null;
        onStop();
    }

    protected void notifyStatus(int status) {
        // Reading the field once into a local means a stop on another thread between the null
        // check and the call cannot cause a null dereference; once stopped, every notification is
        // dropped.
        LoginListener l = listener;
        if (l != null) {
            l.onStatus(getPlatformName(), status);
        }
    }

    protected void notifyError(int code) {
        LoginListener l = listener;
        if (l != null) {
            l.onError(getPlatformName(), code);
        }
    }

    protected void notifySuccess(String code, String channel) {
        LoginListener l = listener;
        if (l != null) {
            l.onSuccess(getPlatformName(), code, channel);
        }
    }

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract String getPlatformName();
}
