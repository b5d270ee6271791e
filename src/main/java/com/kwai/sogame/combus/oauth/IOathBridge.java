/*
 * Callback contract for the OAuth flow: it receives the auth-info result and the grant result, and
 * supplies an RxLifecycle LifecycleTransformer for binding work to the implementer's lifecycle.
 */
package com.kwai.sogame.combus.oauth;

import com.kwai.sogame.combus.oauth.data.OauthGrantResponse;
import com.kwai.sogame.combus.oauth.data.OauthInfoResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 授权登录Bridge
 */
public interface IOathBridge {

    void onLoadOathInfo(OauthInfoResponse authInfoResponse);

    void onOathGrant(OauthGrantResponse authGrantResponse);

    LifecycleTransformer bindLifecycle();
}
