/*
 * Turns a phone-number login result into a stored account and the next UI step. verifyRequest
 * makes the SMS-code login call with a fixed "+86" prefix. onRequestSuccess and
 * parseResponseFromQuickLogin both feed a response into the same parsing path. A valid
 * LoginVerifyCodeResponse is copied into a new MyAccountInfo and set as the current account. Its
 * profile status then decides between posting a sticky LoginSuccessEvent and asking the activity
 * to complete the profile, and each branch records its own statistics event.
 */
package com.kwai.sogame.combus.login.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.account.LoginVerifyCodeResponse;
import com.kwai.sogame.combus.account.MyAccountInfo;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.login.LoginActivity;
import com.kwai.sogame.combus.login.QuickLoginFragment;
import com.kwai.sogame.combus.login.VerifyCodeFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LoginPhonePresenter implements
        QuickLoginFragment.IPresenter,
        VerifyCodeFragment.IPresenter {

    /**
     * Held weakly so the presenter does not keep the activity reachable; the profile-completion
     * callback is skipped once the activity is gone.
     */
    private WeakReference<LoginActivity> weakReference;

    public LoginPhonePresenter(LoginActivity activity) {
        this.weakReference = new WeakReference<>(activity);
    }

    @Override
    public BaseHttpResponse verifyRequest(String phoneNum, String code) {
        // A null or empty phone number or code skips the request and returns null. When this is
        // called through VerifySmsCodePresenter.verifyRequest, that null becomes an error, which
        // is then reported as parseResponse(null).
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(code)) {
            LoginVerifyCodeResponse response = AccountHttpManager.loginBySmsVerifyCode(
                    "+86", phoneNum, code, null, null);
            return response;
        }

        return null;
    }

    @Override
    public void onRequestSuccess(BaseHttpResponse response) {
        parseResponse(response);
    }

    private void parseResponse(BaseHttpResponse response) {
        // Anything other than a valid LoginVerifyCodeResponse, including null, is ignored and no
        // callback follows.
        if (response instanceof LoginVerifyCodeResponse) {
            LoginVerifyCodeResponse loginVerifyCodeResponse = (LoginVerifyCodeResponse) response;
            if (loginVerifyCodeResponse.isValid()) {
                MyLog.v("login sms check onSuccess");
                MyAccountInfo accountInfo = new MyAccountInfo();
                accountInfo.setUserId(loginVerifyCodeResponse.getUserId());
                accountInfo.setsSecurity(loginVerifyCodeResponse.getsSecurity());
                accountInfo.setPassToken(loginVerifyCodeResponse.getPassToken());
                accountInfo.setServiceToken(loginVerifyCodeResponse.getServiceToken());
                accountInfo.setProfileStatus(loginVerifyCodeResponse.getProfileStatus());
                // The account is stored before the status branch, so it is already current on both
                // the success path and the profile-completion path.
                MyAccountManager.getInstance().setCurrentAccountInfo(accountInfo);
                checkProfileStatus(loginVerifyCodeResponse.getProfileStatus());
            }
        }
    }

    private void checkProfileStatus(int profileStatus) {
        // Status 1 is the only value treated as a finished profile; any other value, for example
        // 0, goes to profile completion.
        if (profileStatus == 1) {
            addLoginSuccessPoint();
            EventBusProxy.postSticky(new LoginSuccessEvent());
        } else {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().onNeedComplete();
            }
            addProfilePoint();
        }
    }

    private void addLoginSuccessPoint() {
        Map<String, String> map = new HashMap<>();
        // 0 + "" is the string "0", the same type value that addProfilePoint sends.
        map.put("type", 0 + "");
        Statistics.onEvent("LOGIN_SUCCESS", map);
    }

    private void addProfilePoint() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        Statistics.onEvent("REGISTER_EDITOR_PROFILE", map);
    }

    @Override
    public void parseResponseFromQuickLogin(BaseHttpResponse response) {
        parseResponse(response);
    }
}
