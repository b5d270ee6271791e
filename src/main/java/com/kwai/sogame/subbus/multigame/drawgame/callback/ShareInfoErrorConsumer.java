/*
 * Handles a failure to load share info by logging the error under the presenter's tag. It then
 * tells the view that loading ended with null info.
 */
package com.kwai.sogame.subbus.multigame.drawgame.callback;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ShareInfoErrorConsumer implements Consumer<Throwable> {

    final DrawGuessPresenter presenter;

    ShareInfoErrorConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onShareInfoError(throwable);
    }

    public void onShareInfoError(Throwable throwable) {
        // When no view is attached, the error is not logged either, because the whole handler
        // returns first.
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        Logger.logException("DrawGuessPresenter", throwable);
        presenter.view.get().onShareInfoLoaded((ThirdPartyShareInfo) null);
    }
}
