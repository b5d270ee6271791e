/*
 * Contract the presenter calls on the main thread; null in either result method means failure, and
 * bindLifecycle bounds how long requests live.
 */
package com.kwai.sogame.combus.oauth;

import com.kwai.sogame.combus.oauth.response.AccessTokenResponse;
import com.kwai.sogame.combus.oauth.response.OauthInfoResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface OauthView {
    void onAuthInfo(OauthInfoResponse resp);

    void onGrantResult(AccessTokenResponse resp);

    LifecycleTransformer bindLifecycle();
}
