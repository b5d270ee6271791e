/*
 * Success path of the auth-info request: the response is forwarded to the view on the thread the
 * presenter observes on, the main thread.
 */
package com.kwai.sogame.combus.oauth;

import com.kwai.sogame.combus.oauth.response.OauthInfoResponse;

import io.reactivex.functions.Consumer;

class AuthInfoConsumer implements Consumer<OauthInfoResponse> {
    final OauthPresenter presenter;

    AuthInfoConsumer(OauthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(OauthInfoResponse oauthInfoResponse) throws Exception {
        onAuthInfo(oauthInfoResponse);
    }

    public void onAuthInfo(OauthInfoResponse resp) throws Exception {
        // The view is held weakly, so if it was collected the result is dropped.
        if (presenter.viewRef == null ||
                presenter.viewRef.get() == null) {
            return;
        }

        presenter.viewRef.get().onAuthInfo(resp);
    }
}
