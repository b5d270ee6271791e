/*
 * Template for third-party login. login() stores the listener and calls the subclass's _login().
 * The subclass then reports the outcome through onLoginSuccess, onLoginFailed or onLoginCancelled,
 * and each report is tagged with getLoginType(). release() drops the listener first, so results
 * that arrive after it are silently discarded.
 */
package com.kwai.chat.components.login;

import android.app.Activity;

public abstract class BaseLogin {

    protected Activity mActivity;

    private OnLoginListener mLoginListener;

    public BaseLogin(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param listener 登录结果监听
     */
    public void login(OnLoginListener listener) {
        // A second login() replaces the earlier listener, and only the latest one receives
        // results.
        mLoginListener = listener;
        _login();
    }

    /**
     * 释放资源
     */
    public void release() {
        // The listener is cleared before _release(), so callbacks fired during the subclass's
        // cleanup are not delivered.
        mLoginListener = null;
        _release();
    }

    /**
     * @param reason 取消原因
     */
    public void onLoginCancelled(int reason) {
        if (mLoginListener != null) {
            mLoginListener.onLoginCancelled(getLoginType(), reason);
        }
    }

    /**
     * @param errorCode 错误码
     */
    public void onLoginFailed(int errorCode) {
        if (mLoginListener != null) {
            mLoginListener.onLoginFailed(getLoginType(), errorCode);
        }
    }

    /**
     * @param code       第三方登录返回的code或token
     * @param permission 附加信息，可为 null
     */
    public void onLoginSuccess(String code, String permission) {
        if (mLoginListener != null) {
            mLoginListener.onLoginSuccess(getLoginType(), code, permission);
        }
    }

    /**
     * 登录的具体逻辑
     */
    protected abstract void _login();

    /**
     * 释放资源
     */
    protected abstract void _release();

    /**
     * 第三方登录类型
     */
    protected abstract String getLoginType();
}
