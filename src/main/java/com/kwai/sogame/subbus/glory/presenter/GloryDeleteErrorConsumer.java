/*
 * Turns any failure of the delete chain into a PacketResult, so onGloryAction is called for both
 * success and failure.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.clogic.base.AppContextHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class GloryDeleteErrorConsumer implements Consumer<Throwable> {
    final GloryResultPresenter presenter;

    GloryDeleteErrorConsumer(GloryResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable throwable) throws Exception {
        if (presenter.isViewAttached()) {
            PacketResult errorResult = new PacketResult();
            // The throwable's content is discarded: every failure becomes error code -2 with the
            // common_response_null string loaded through the application context.
            errorResult.setErrorCode(-2);
            errorResult.setMessage(AppContextHolder.getContext().getString(R.string.common_response_null));
            presenter.viewRef.get().onGloryAction(errorResult);
        }
    }
}
