package com.kwai.sogame.combus.oauth;

import com.kwai.sogame.combus.oauth.response.AccessTokenResponse;

import io.reactivex.functions.Consumer;

class GrantConsumer implements Consumer<AccessTokenResponse> {
    final OauthPresenter p;

    GrantConsumer(OauthPresenter p) {
        this.p = p;
    }

    @Override
    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
        onGrantResult(accessTokenResponse);
    }

    public void onGrantResult(AccessTokenResponse resp) throws Exception {
        if (p.viewRef == null ||
                p.viewRef.get() == null) {
            return;
        }

        p.viewRef.get().onGrantResult(resp);
    }
}
