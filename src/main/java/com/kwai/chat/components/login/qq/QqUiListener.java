/*
 * Turns QQ login events into reports on the QqLogin it was built with. A completed login succeeds
 * with the parsed access token, an error fails with the SDK's own error code, and a cancel reports
 * cancel with 0.
 */
package com.kwai.chat.components.login.qq;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUiListener implements IUiListener {
    final QqLogin login;

    QqUiListener(QqLogin login) {
        this.login = login;
    }

    @Override
    public void onComplete(Object o) {
        // A null result or malformed JSON fails with -3. Valid JSON without a non-empty
        // access_token fails with -2.
        if (o != null) {
            try {
                QqTokenResponse ret = new Gson().fromJson(o.toString(), QqTokenResponse.class);
                if (TextUtils.isEmpty(ret.accessToken)) {
                    this.login.fail(-2);
                } else {
                    this.login.succeed(ret.accessToken, null);
                }
            } catch (JsonSyntaxException e) {
                this.login.fail(-3);
            }
        } else {
            this.login.fail(-3);
        }
    }

    @Override
    public void onError(UiError uiError) {
        this.login.fail(uiError.errorCode);
    }

    @Override
    public void onCancel() {
        this.login.cancel(0);
    }
}
