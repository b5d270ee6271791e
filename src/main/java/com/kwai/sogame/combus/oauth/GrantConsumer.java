/*
 * Success path of the grant request: the token response is forwarded to the view on the main
 * thread.
 */
package com.kwai.sogame.combus.oauth;

import com.kwai.sogame.combus.oauth.response.AccessTokenResponse;

import io.reactivex.functions.Consumer;

class GrantConsumer implements Consumer<AccessTokenResponse> {
    final OauthPresenter presenter;

    GrantConsumer(OauthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
        onGrantResult(accessTokenResponse);
    }

    public void onGrantResult(AccessTokenResponse resp) throws Exception {
        // A collected view means the result is dropped; the activity also disposes this stream on
        // destroy.
        if (presenter.viewRef == null ||
                presenter.viewRef.get() == null) {
            return;
        }

        presenter.viewRef.get().onGrantResult(resp);
    }
}
