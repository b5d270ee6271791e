/*
 * Logs in through the Tencent SDK. The constructor builds a Tencent instance for the app id and a
 * QqLoginListener bound to this handler. doLogin starts login with the chosen scope. The listener
 * reports results back through the notify methods, and getUiListener exposes that listener to
 * other code.
 */
package com.kwai.chat.components.login.qq;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.chat.components.login.BaseLoginHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqLoginHandler extends BaseLoginHandler {
    private Tencent tencent;
    private IUiListener uiListener;
    private String scope = "get_user_info";

    public QqLoginHandler(Activity activity, String appId, String scope) {
        super(activity);
        // A null or empty scope keeps the default "get_user_info".
        if (!TextUtils.isEmpty(scope)) {
            this.scope = scope;
        }
        tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        uiListener = new QqLoginListener(this);
    }

    @Override
    protected void doLogin() {
        tencent.login(activity, scope, uiListener);
    }

    @Override
    protected void onRelease() {
        // After release, getUiListener returns null, and doLogin cannot run again because tencent
        // is null.
        uiListener = null;
        tencent = null;
        activity = null;
    }

    public IUiListener getUiListener() {
        return uiListener;
    }

    @Override
    protected String getPlatformName() {
        return "qq";
    }

}
