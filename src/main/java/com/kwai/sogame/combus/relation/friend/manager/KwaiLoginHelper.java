/*
 * Starts binding a Kwai account. bindKwai builds one KwaiLogin per helper, lazily, and starts it
 * with a KwaiLoginListener that carries the activity and callback. Reusing a helper reuses the
 * KwaiLogin built for its first activity.
 */
package com.kwai.sogame.combus.relation.friend.manager;

import android.app.Activity;

import com.kwai.chat.components.login.kwai.KwaiLogin;

public class KwaiLoginHelper {
    KwaiLogin loginManager;

    private KwaiLoginHelper() {
    }

    public static KwaiLoginHelper create() {
        return new KwaiLoginHelper();
    }

    public void bindKwai(final Activity activity, final BindCallback callback) {
        if (loginManager == null) {
            loginManager = new KwaiLogin(activity);
        }
        loginManager.start(new KwaiLoginListener(this, activity, callback));
    }

    public interface BindCallback {
        void onSuccess();
        void onFailure(boolean tokenSuccess);
        void onCancel();
    }
}
