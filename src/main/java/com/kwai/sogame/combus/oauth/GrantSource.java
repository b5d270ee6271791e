/*
 * Emits the result of one blocking grant call made on the subscribing thread, the io scheduler in
 * OauthPresenter; a null result turns into an error with message "empty".
 */
package com.kwai.sogame.combus.oauth;

import com.kwai.sogame.combus.oauth.response.AccessTokenResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GrantSource implements ObservableOnSubscribe<AccessTokenResponse> {
    final OauthPresenter presenter;

    final String confirmToken;
    final String appId;
    final String responseType;
    final String scope;
    final String state;
    final String packageName;
    final String userToken;

    GrantSource(OauthPresenter presenter, String confirmToken, String appId, String responseType, String scope, String state, String packageName, String userToken) {
        this.presenter = presenter;
        this.confirmToken = confirmToken;
        this.appId = appId;
        this.responseType = responseType;
        this.scope = scope;
        this.state = state;
        this.packageName = packageName;
        this.userToken = userToken;
    }

    @Override
    public void subscribe(ObservableEmitter<AccessTokenResponse> emitter) throws Exception {
        // userToken is the game.oauth service token that fetchAuthInfo stored on the auth info;
        // fromType is 0, as in the auth-info source.
        AccessTokenResponse resp = OauthApi.grantOauth(confirmToken, appId, responseType, scope, state, packageName, userToken, 0);
        // Nothing is emitted after disposal, for example once the activity is destroyed.
        if (emitter.isDisposed()) {
            return;
        }

        if (resp != null) {
            emitter.onNext(resp);
        } else {
            emitter.onError(new Throwable("empty"));
        }
    }
}
