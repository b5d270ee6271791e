/*
 * Hands share info loaded for the presenter to its view's onShareInfoLoaded.
 */
package com.kwai.sogame.subbus.multigame.drawgame.callback;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ShareInfoConsumer implements Consumer<ThirdPartyShareInfo> {

    final DrawGuessPresenter presenter;

    ShareInfoConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ThirdPartyShareInfo shareInfo) throws Exception {
        showShareInfo(shareInfo);
    }

    public void showShareInfo(ThirdPartyShareInfo shareInfo) {
        // When no view is attached, the loaded info is discarded rather than kept for later.
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        presenter.view.get().onShareInfoLoaded(shareInfo);
    }
}
