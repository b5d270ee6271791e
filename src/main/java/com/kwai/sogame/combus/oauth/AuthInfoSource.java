/*
 * Emits the result of one blocking auth-info fetch, made on whichever thread subscribes, which is
 * the io scheduler in OauthPresenter; a null result becomes an error.
 */
package com.kwai.sogame.combus.oauth;

import com.kwai.sogame.combus.oauth.response.OauthInfoResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AuthInfoSource implements ObservableOnSubscribe<OauthInfoResponse> {
    final OauthPresenter presenter;
    final String appId;
    final String responseType;
    final String scope;
    final String state;
    final String packageName;

    AuthInfoSource(OauthPresenter presenter, String appId, String responseType, String scope, String state, String packageName) {
        this.presenter = presenter;
        this.appId = appId;
        this.responseType = responseType;
        this.scope = scope;
        this.state = state;
        this.packageName = packageName;
    }

    @Override
    public void subscribe(ObservableEmitter<OauthInfoResponse> emitter) throws Exception {
        // Passes fromType 0, unlike OauthJsonHelper, which passes 2.
        OauthInfoResponse resp = OauthApi.fetchAuthInfo(appId, responseType, scope, state, packageName, 0);
        // Skips emitting if the stream was disposed during the blocking call, for example because
        // the activity was destroyed.
        if (emitter.isDisposed()) {
            return;
        }

        if (resp != null) {
            emitter.onNext(resp);
        } else {
            // Null covers not logged in, a failed pass-token exchange and an unusable response;
            // AuthErrorConsumer turns this back into a null result.
            emitter.onError(new Throwable("empty"));
        }
    }
}
