/*
 * Passes the fetched third-party share info to the view's share dialog on the main thread, and
 * skips this if the view has been released. ShareInfoEmitter emits only non-null info.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ShareInfoConsumer implements Consumer<ThirdPartyShareInfo> {

    final DrawGuessPresenter presenter;

    public ShareInfoConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ThirdPartyShareInfo shareInfo) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        presenter.view.get().showShareDialog(shareInfo);
    }
}
