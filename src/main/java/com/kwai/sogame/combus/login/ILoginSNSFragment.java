/*
 * Callbacks a third-party login screen receives: success with whether binding is needed, failures
 * with or without a token, and a lifecycle transformer.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.account.LoginBySnsResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ILoginSNSFragment {
    void loginFail(String accessToken, LoginBySnsResponse response);

    void loginSucess(String accessToken, LoginBySnsResponse response, boolean needBind);

    void loginFailNoAccessToken(String errorinfo);

    void loginFailClientException(String errorinfo);

    LifecycleTransformer bindLifecycle();
}
