/*
 * Phone-number login through UniAccountHelper. The constructor takes the helper from getInstance
 * and initialises it with the app id and key. doLogin sends the result to UnicomAuthListener, and
 * fetchPhoneNumber hands its callback to UnicomPhoneListener. Login results go through the
 * AbstractLogin callback, while phone results go only to the PhoneNumberCallback that was passed
 * in. doLogout clears the helper reference and the activity.
 */
package com.kwai.chat.components.login.unicom;

import android.app.Activity;

import com.kwai.chat.components.login.PhoneNumberLogin;
import com.kwai.chat.components.login.PhoneNumberLogin.PhoneNumberCallback;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

public class UnicomLogin extends PhoneNumberLogin {
    private String appId;
    private String appKey;
    private UniAccountHelper helper;

    public UnicomLogin(Activity activity, String appId, String appKey) {
        super(activity);
        helper = UniAccountHelper.getInstance();
        helper.init(activity, appId, appKey);

        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    protected void doLogin() {
        helper.login(activity, new UnicomAuthListener(this));
    }

    @Override
    protected void doLogout() {
        helper = null;
        activity = null;
    }

    @Override
    public void fetchPhoneNumber(PhoneNumberCallback callback) {
        helper.getLoginPhone(activity, new UnicomPhoneListener(this, callback));
    }

    @Override
    protected String getPlatformName() {
        return "cucc";
    }
}
