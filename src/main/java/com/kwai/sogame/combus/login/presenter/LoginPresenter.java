package com.kwai.sogame.combus.login.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.AccountData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.LoginSession;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.login.LoginActivity;
import com.kwai.sogame.combus.login.LoginRequester;
import com.kwai.sogame.combus.login.QuickLoginFragment;
import com.kwai.sogame.combus.net.BaseResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Phone login of the login screen: the SMS code login and the operator quick login both end in a
 * LoginSession, which is stored as the account; then the login either is complete (profile status
 * 1, LoginSuccessEvent) or goes on to the profile step.
 */
public class LoginPresenter implements LoginRequester, QuickLoginFragment.ResultCallback {

    private static final String TAG = "LoginPresenter";

    /** Held weakly so that a pending request does not keep the activity alive. */
    private final WeakReference<LoginActivity> activityRef;

    public LoginPresenter(LoginActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * SMS code login; runs on the caller's (background) thread. Null when phone or code is empty.
     */
    @Override
    public BaseResponse login(String phoneNum, String code) {
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code)) {
            return null;
        }
        return AccountApi.loginBySmsVerifyCode("+86", phoneNum, code, DeviceIdUtil.getSoftDid(), null);
    }

    @Override
    public void onResult(BaseResponse response) {
        parseResponse(response);
    }

    /**
     * Operator quick login with the operator's token, on a pool thread.
     */
    public void quickLogin(final String appId, final String operatorType, final String did,
                           final String type, final String token) {
        ThreadPools.executeUrgent(() -> {
            LoginSession session = AccountApi.loginByPassToken(appId, token, did, type, null);
            Map<String, String> params = new HashMap<>();
            params.put("operatorType", operatorType);
            params.put("result", session != null && session.isValid() ? "1" : "0");
            StatisticsReporter.report("QUICK_LOGIN_RESULT", params);
            AppContext.getMainHandler().post(() -> parseResponse(session));
        });
    }

    /**
     * An invalid response stores nothing.
     */
    private void parseResponse(BaseResponse response) {
        if (!(response instanceof LoginSession)) {
            return;
        }
        LoginSession session = (LoginSession) response;
        if (!session.isValid()) {
            Logger.warn(TAG, "login failed " + session.getErrorMsg());
            return;
        }
        AccountData accountData = new AccountData();
        accountData.setUserId(session.getUserId());
        accountData.setSecurity(session.getSecurity());
        accountData.setPassToken(session.getPassToken());
        accountData.setServiceToken(session.getServiceToken());
        accountData.setProfileStatus(session.getProfileStatus());
        AccountManager.getInstance().setAccount(accountData);

        if (session.getProfileStatus() == 1) {
            Map<String, String> params = new HashMap<>();
            params.put("type", "0");
            StatisticsReporter.report("LOGIN_SUCCESS", params);
            EventBusUtils.postSticky(new LoginSuccessEvent());
        } else {
            LoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.onProfileComplete();
            }
            Map<String, String> params = new HashMap<>();
            params.put("type", "0");
            StatisticsReporter.report("REGISTER_EDITOR_PROFILE", params);
        }
    }
}
