/*
 * Turns Tencent IUiListener callbacks into the handler's notify calls. A completed result is
 * parsed from its toString as JSON into QqTokenResponse, and the presence of an access token
 * decides between success and error.
 */
package com.kwai.chat.components.login.qq;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqLoginListener implements IUiListener {

    final QqLoginHandler handler;

    QqLoginListener(QqLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(Object o) {
        if (o != null) {
            try {
                // Outcomes: an empty token gives -2, and unparsable JSON or a null result gives
                // -3.
                QqTokenResponse tokenResponse = new Gson().fromJson(o.toString(), QqTokenResponse.class);
                if (TextUtils.isEmpty(tokenResponse.accessToken)) {
                    handler.notifyError(-2);
                } else {
                    // The access token travels in the code argument, and the token argument is
                    // left null.
                    handler.notifySuccess(tokenResponse.accessToken, null);
                }
            } catch (JsonSyntaxException exception) {
                handler.notifyError(-3);
            }
        } else {
            handler.notifyError(-3);
        }
    }

    @Override
    public void onError(UiError uiError) {
        // The SDK's error code is passed through unchanged, unlike the fixed codes above.
        handler.notifyError(uiError.errorCode);
    }

    @Override
    public void onCancel() {
        handler.notifyCancel(0);
    }
}
