/*
 * Error path of the auth-info request. Any throwable, including the source's "empty" error,
 * reaches the view as a null auth info, and nothing happens once the view is gone.
 */
package com.kwai.sogame.combus.oauth;

import io.reactivex.functions.Consumer;

class AuthErrorConsumer implements Consumer<Throwable> {
    final OauthPresenter presenter;

    AuthErrorConsumer(OauthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable e) throws Exception {
        if (presenter.viewRef == null ||
                presenter.viewRef.get() == null) {
            return;
        }

        presenter.viewRef.get().onAuthInfo(null);
    }
}
