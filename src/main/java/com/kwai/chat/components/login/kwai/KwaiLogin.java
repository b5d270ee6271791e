/*
 * Logs in through the com.kwai.auth SDK. The constructor initialises the SDK with the application.
 * doLogin builds a request from the KwaiConfig values and passes it, together with this object, to
 * the SDK. The overrides named a report their results: success uses the value of c() as the code,
 * error codes are mapped onto the module's negative codes, and the no-argument form cancels with
 * 0.
 */
package com.kwai.chat.components.login.kwai;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kwai.chat.components.login.AbstractLogin;

public class KwaiLogin extends AbstractLogin implements com.kwai.auth.a_2 {

    public KwaiLogin(Activity activity) {
        super(activity);
        com.kwai.auth.b.a(activity.getApplication());
    }

    @Override
    protected void doLogin() {
        com.kwai.auth.login.kwailogin.a_2 kwaiLoginRequest = new com.kwai.auth.login.kwailogin.a_2.a_3()
                .a(KwaiConfig.SCOPE)
                .b(KwaiConfig.STATE)
                .c(KwaiConfig.RESPONSE_TYPE)
                .a(1)
                .a();

        // On a false return, failure is reported at once with -4, the same code that error
        // 100200101 maps to.
        if (!com.kwai.auth.b.a().a(activity, kwaiLoginRequest, this)) {
            Log.w("KwaiLogin", "_login fail");
            fail(-4);
        }
    }

    @Override
    protected void doLogout() {
        activity = null;
    }

    public boolean isAuthorized() {
        return com.kwai.auth.b.a().e();
    }

    public boolean isKwaiInstalled() {
        return com.kwai.auth.b.a().isAppInstalled(activity);
    }

    @Override
    public void a(@NonNull com.kwai.auth.common.b kwaiAuthResult) {
        Log.w("KwaiLogin", "onSuccess code:" + kwaiAuthResult.c());
        succeed(kwaiAuthResult.c(), null);
    }

    @Override
    public void a(String s, int i, String s1) {
        Log.w("KwaiLogin", "onFailed s:" +s + " errorCode:" + i + " s1:" + s1);
        // Example: 109 becomes -5, 100200101 becomes -4, 100200106 becomes -1, and any other code,
        // such as 500, becomes -3.
        switch (i) {
            case 109:
                fail(-5);
                break;
            case 100200101:
                fail(-4);
                break;
            case 100200106:
                fail(-1);
                break;
            default:
                fail(-3);
                break;
        }
    }

    @Override
    public void a() {
        Log.w("KwaiLogin", "onCancel");
        cancel(0);
    }

    @Override
    protected String getPlatformName() {
        return "kwai";
    }

}
