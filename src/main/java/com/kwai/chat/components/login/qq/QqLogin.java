/*
 * Logs in through the QQ SDK. The constructor creates the Tencent instance and a single
 * QqUiListener. doLogin starts login with the configured scope, which defaults to get_user_info
 * when the given scope is null or empty. getListener exposes the listener, and doLogout drops the
 * listener, the SDK instance and the activity.
 */
package com.kwai.chat.components.login.qq;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.chat.components.login.AbstractLogin;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqLogin extends AbstractLogin {
    private IUiListener listener;
    private String scope = "get_user_info";
    private Tencent tencent;

    public QqLogin(Activity activity, String appId, String scope) {
        super(activity);

        if (!TextUtils.isEmpty(scope)) {
            this.scope = scope;
        }
        this.tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        this.listener = new QqUiListener(this);
    }

    @Override
    protected void doLogin() {
        tencent.login(activity, scope, listener);
    }

    @Override
    protected void doLogout() {
        listener = null;
        tencent = null;
        activity = null;
    }

    public IUiListener getListener() {
        return listener;
    }

    @Override
    protected String getPlatformName() {
        return "qq";
    }
}
