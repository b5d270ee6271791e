package com.kwai.sogame.combus.oauth;

import com.kwai.sogame.combus.oauth.response.OauthInfoResponse;

import io.reactivex.functions.Consumer;

class AuthInfoConsumer implements Consumer<OauthInfoResponse> {
    final OauthPresenter p;

    AuthInfoConsumer(OauthPresenter p) {
        this.p = p;
    }

    @Override
    public void accept(OauthInfoResponse oauthInfoResponse) throws Exception {
        onAuthInfo(oauthInfoResponse);
    }

    public void onAuthInfo(OauthInfoResponse resp) throws Exception {
        if (p.viewRef == null ||
                p.viewRef.get() == null) {
            return;
        }

        p.viewRef.get().onAuthInfo(resp);
    }
}
