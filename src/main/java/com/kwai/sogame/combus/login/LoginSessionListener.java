package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.account.UserLoginInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Results of a third-party (SNS) login, as SnsLoginPresenter reports them to the login screen.
 */
public interface LoginSessionListener {

    /** The platform gave no access token or code. */
    void onNoAccessToken(String result);

    /** The request failed on this side (no response, no network). */
    void onClientException(String reason);

    /** The server wants a verification code before it signs the user in. */
    void onAuthSuccess(String loginType, UserLoginInfo userLoginInfo);

    void onThirdPartyLoginSuccess(String loginType, UserLoginInfo userLoginInfo, boolean shouldShowMemberTip);

    LifecycleTransformer getLifecycleObservable();
}
