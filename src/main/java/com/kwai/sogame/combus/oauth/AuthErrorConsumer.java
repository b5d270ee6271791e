package com.kwai.sogame.combus.oauth;

import io.reactivex.functions.Consumer;

class AuthErrorConsumer implements Consumer<Throwable> {
    final OauthPresenter p;

    AuthErrorConsumer(OauthPresenter p) {
        this.p = p;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable e) throws Exception {
        if (p.viewRef == null ||
                p.viewRef.get() == null) {
            return;
        }

        p.viewRef.get().onAuthInfo(null);
    }
}
