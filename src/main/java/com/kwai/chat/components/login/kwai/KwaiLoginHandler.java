/*
 * Logs in through the Kwai SDK. doLogin puts this handler into the KwaiApiHolder slot and sends a
 * LoginRequest, and the callback activity routes the LoginResponse back to onResponse. onResponse
 * maps SDK error codes onto listener codes. onRelease empties the slot, so any later response is
 * dropped.
 */
package com.kwai.chat.components.login.kwai;

import android.app.Activity;

import com.kwai.chat.components.login.BaseLoginHandler;
import com.kwai.opensdk.IKwaiResponseHandler;
import com.kwai.opensdk.LoginRequest;
import com.kwai.opensdk.LoginResponse;
import com.kwai.opensdk.Response;

public class KwaiLoginHandler extends BaseLoginHandler implements IKwaiResponseHandler {
    public KwaiLoginHandler(Activity activity, String appKey) {
        super(activity);
        KwaiApiHolder.init(activity.getApplication(), appKey);
    }

    @Override
    protected void doLogin() {
        // Set before sending, so a response dispatched through KwaiApiHolder finds this handler.
        KwaiApiHolder.setResponseHandler(this);
        LoginRequest request = new LoginRequest("all", "sogame_login_kwai", "code");
        // A false return is reported as error -4, the same code that SDK error 100200101 maps to
        // below.
        if (!KwaiApiHolder.getApi().sendRequest(activity, request)) {
            notifyError(-4);
        }
    }

    @Override
    protected void onRelease() {
        KwaiApiHolder.clearResponseHandler();
        activity = null;
    }


    public boolean isKwaiAppInstalled() {
        return KwaiApiHolder.getApi().isKwaiAppInstalled();
    }

    public boolean isKwaiAppSupportApi() {
        return KwaiApiHolder.getApi().isKwaiAppSupportAPI();
    }

    @Override
    public void onResponse(Response response) {
        // BaseKwaiHandlerActivity dispatches only LoginResponse instances, and this cast relies on
        // that.
        LoginResponse loginResponse = (LoginResponse) response;
        if (loginResponse.isSuccess()) {
            // Success passes the authorization code with a null access token.
            notifySuccess(loginResponse.getCode(), null);
        } else {
            // For example, SDK code 109 becomes -5, and any code not listed becomes -3.
            switch (loginResponse.getErrorCode()) {
                case -1:
                    // 取消
                    notifyCancel(0);
                    break;
                case 109:
                    notifyError(-5);
                    break;
                case 100200106:
                    notifyError(-1);
                    break;
                case 100200101:
                    notifyError(-4);
                    break;
                default:
                    notifyError(-3);
            }
        }
    }

    @Override
    protected String getPlatformName() {
        return "kwai";
    }
}
