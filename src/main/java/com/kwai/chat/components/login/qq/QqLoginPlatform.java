/*
 * QQ login through the Tencent SDK: the constructor creates the SDK instance and one IUiListener,
 * and onStart hands both to tencent.login with the chosen scope. The listener turns the SDK result
 * into notifySuccess, notifyError or notifyStatus. onStop nulls the SDK, the listener and the
 * activity, so an instance must not be started again after stop.
 */
package com.kwai.chat.components.login.qq;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kwai.chat.components.login.LoginErrorCode;
import com.kwai.chat.components.login.LoginPlatform;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * qq Login platform
 *
 */
public class QqLoginPlatform extends LoginPlatform {

    public static final String PLATFORM_NAME = "qq";
    public static final String SCOPE_USER_INFO = "get_user_info";
    public static final String SCOPE_ALL = "all";

    private Tencent tencent;
    private IUiListener uiListener;
    private String scope = SCOPE_USER_INFO;

    /**
     * @param activity base activity
     * @param appId    the qq app id
     * @param scope    login scope, default is {@link #SCOPE_USER_INFO}
     */
    public QqLoginPlatform(Activity activity, String appId, String scope) {
        super(activity);
        // A null or empty scope keeps the default SCOPE_USER_INFO.
        if (!TextUtils.isEmpty(scope)) {
            this.scope = scope;
        }
        tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (o != null) {
                    try {
                        // The result's string form is parsed as JSON into QqLoginResponse.
                        // Malformed JSON gives CODE_PARSE_ERROR, and a missing or empty
                        // access_token gives CODE_EMPTY_TOKEN.
                        QqLoginResponse response = new Gson().fromJson(o.toString(), QqLoginResponse.class);
                        if (TextUtils.isEmpty(response.accessToken)) {
                            notifyError(LoginErrorCode.CODE_EMPTY_TOKEN);
                        } else {
                            // The access token is passed as the success code, with no channel.
                            notifySuccess(response.accessToken, null);
                        }
                    } catch (JsonSyntaxException ex) {
                        notifyError(LoginErrorCode.CODE_PARSE_ERROR);
                    }
                } else {
                    notifyError(LoginErrorCode.CODE_PARSE_ERROR);
                }
            }

            @Override
            public void onError(UiError uiError) {
                // The SDK's own error code is forwarded unmapped, so it is not limited to
                // LoginErrorCode values.
                notifyError(uiError.errorCode);
            }

            @Override
            public void onCancel() {
                notifyStatus(LoginErrorCode.CODE_CANCEL);
            }
        };
    }

    @Override
    protected void onStart() {
        tencent.login(activity, scope, uiListener);
    }

    @Override
    protected void onStop() {
        uiListener = null;
        tencent = null;
        activity = null;
    }

    /**
     * Returns the same listener given to tencent.login, or null after stop.
     */
    public IUiListener getUiListener() {
        return uiListener;
    }

    @Override
    protected String getPlatformName() {
        return PLATFORM_NAME;
    }
}
