/*
 * Kwai OAuth login: onStart registers this object as the shared response handler and sends a login
 * request through the SDK. The reply comes back through onResponse, which turns a success into
 * notifySuccess with the authorization code and maps failures onto LoginErrorCode values. onStop
 * unregisters the handler, so replies dispatched afterwards reach no one.
 */
package com.kwai.chat.components.login.kwai;

import android.app.Activity;

import com.kwai.chat.components.login.LoginErrorCode;
import com.kwai.chat.components.login.LoginPlatform;
import com.kwai.opensdk.IKwaiResponseHandler;
import com.kwai.opensdk.LoginRequest;
import com.kwai.opensdk.LoginResponse;
import com.kwai.opensdk.Response;

/**
 * kwai oauth login
 *
 */
public class KwaiLoginPlatform extends LoginPlatform implements IKwaiResponseHandler {

    public static final String PLATFORM_NAME = "kwai";

    public KwaiLoginPlatform(Activity activity, String appId) {
        super(activity);
        KwaiApiManager.init(activity.getApplication(), appId);
    }

    @Override
    protected void onStart() {
        // The handler is installed before the request is sent, so a reply dispatched at any point
        // after sendRequest reaches this instance.
        KwaiApiManager.setResponseHandler(this);
        if (!KwaiApiManager.getApi().sendRequest(activity, new LoginRequest("all", "sogame_login_kwai", "code"))) {
            // A refused send is reported synchronously as CODE_REQUEST_FAILED, from inside start.
            notifyError(LoginErrorCode.CODE_REQUEST_FAILED);
        }
    }

    @Override
    protected void onStop() {
        KwaiApiManager.clearResponseHandler();
        activity = null;
    }

    public boolean isKwaiAppInstalled() {
        return KwaiApiManager.getApi().isKwaiAppInstalled();
    }

    public boolean isKwaiAppSupportApi() {
        return KwaiApiManager.getApi().isKwaiAppSupportAPI();
    }

    public void logoff() {
        KwaiApiManager.logoff();
    }

    @Override
    public void onResponse(Response response) {
        // The cast assumes every response routed here is a LoginResponse.
        LoginResponse loginResponse = (LoginResponse) response;
        if (loginResponse.isSuccess()) {
            notifySuccess(loginResponse.getCode(), null);
        } else {
            // 将 SDK 错误码映射为 LoginErrorCode
            switch (loginResponse.getErrorCode()) {
                case 109:
                    notifyError(LoginErrorCode.CODE_NOT_INSTALLED);
                    break;
                case 100200106:
                    notifyError(LoginErrorCode.CODE_DENIED);
                    break;
                case 100200101:
                    notifyError(LoginErrorCode.CODE_REQUEST_FAILED);
                    break;
                // A -1 error is treated as a user cancel and goes out through notifyStatus with
                // CODE_CANCEL (0), not through notifyError; any code not listed here becomes
                // CODE_PARSE_ERROR.
                case -1:
                    notifyStatus(LoginErrorCode.CODE_CANCEL);
                    break;
                default:
                    notifyError(LoginErrorCode.CODE_PARSE_ERROR);
                    break;
            }
        }
    }

    @Override
    protected String getPlatformName() {
        return PLATFORM_NAME;
    }
}
