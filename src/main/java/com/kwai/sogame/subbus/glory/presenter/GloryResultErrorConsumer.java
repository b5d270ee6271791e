/*
 * Converts any failure of the exchange chain into a PacketResult for onGloryResult, so the view
 * handles both outcomes through one method.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.clogic.base.AppContextHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class GloryResultErrorConsumer implements Consumer<Throwable> {
    final GloryResultPresenter presenter;

    GloryResultErrorConsumer(GloryResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable throwable) throws Exception {
        if (presenter.isViewAttached()) {
            PacketResult errorResult = new PacketResult();
            // The throwable itself is ignored: the view always sees error code -2 with the
            // common_response_null text resolved through the application context.
            errorResult.setErrorCode(-2);
            errorResult.setMessage(AppContextHolder.getContext().getString(R.string.common_response_null));
            presenter.viewRef.get().onGloryResult(errorResult);
        }
    }
}
