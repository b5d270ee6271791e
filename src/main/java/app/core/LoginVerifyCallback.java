/*
 * Handles the SMS verification step of login for VerifyCodeFragment. verifySmsCode sends the phone
 * and code with the +86 prefix to AccountApi; onCheckResult then checks for a successful
 * SmsLoginResult, stores the returned credentials as the current account in AccountManager2, and
 * branches on profile status. A registered user triggers a sticky login-success event carrying the
 * activity's jump URI; any other status asks the activity to show the profile fragment. Each
 * branch records a statistics event.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.login.LoginActivity;
import com.kwai.sogame.combus.login.VerifyCodeFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LoginVerifyCallback implements VerifyCodeFragment.VerifyCallback {
    /**
     * Held weakly so this callback does not keep the login activity alive; every use checks that
     * it is still there.
     */
    private WeakReference<LoginActivity> activityRef;

    public LoginVerifyCallback(LoginActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public BaseResponse2 verifySmsCode(final String phone, final String code) {
        // A missing phone or code returns null without a network call.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            return AccountApi.loginBySmsVerifyCode("+86", phone, code, null, null);
        }

        return null;
    }

    @Override
    public void onCheckResult(BaseResponse2 result) {
        handleCheckResult(result);
    }

    private void handleCheckResult(BaseResponse2 response) {
        // Responses of other types and failed logins are ignored here, so nothing is stored or
        // reported.
        if (response instanceof SmsLoginResult) {
            SmsLoginResult loginResult = (SmsLoginResult) response;
            if (loginResult.isLoginSuccess()) {
                Logger.info("login sms check onSuccess");

                AccountInfoBase accountInfo = new AccountInfoBase();
                accountInfo.setKey(loginResult.getUserId());
                accountInfo.setSecret(loginResult.getSsecurity());
                accountInfo.setToken(loginResult.getPassToken());
                accountInfo.setServiceToken(loginResult.getServiceToken());
                accountInfo.setStatus(loginResult.getProfileStatus());
                AccountManager2.getInstance().setAccount(accountInfo);

                onLoginResult(loginResult.getProfileStatus());
            }
        }
    }

    private void onLoginResult(int status) {
        // Only status 1 counts as registered; every other value takes the registration path.
        if (status == 1) {
            // 已注册
            reportLoginSuccess();

            Uri jumpUri = (activityRef != null && activityRef.get() != null) ? activityRef.get().getJumpUri() : null;
            // Posted sticky so subscribers that register after the event still receive it; the URI
            // is null if the activity is gone.
            EventBusHelper.postSticky2(new LoginSuccessEvent(jumpUri));
        } else {
            // 未注册
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showProfileFragmentAsync();
            }

            reportRegister();
        }
    }

    private void reportLoginSuccess() {
        HashMap<String, String> map = new HashMap<>();
        // Both statistics events tag type "0".
        map.put("type", String.valueOf(0));
        Statistics.trackEvent("LOGIN_SUCCESS", map);
    }

    private void reportRegister() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(0));
        Statistics.trackEvent("REGISTER_EDITOR_PROFILE", map);
    }
}
