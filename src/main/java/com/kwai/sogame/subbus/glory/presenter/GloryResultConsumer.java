/*
 * Main-thread success handler for GloryResultPresenter.exchangeGlory: while isViewAttached is
 * true, it forwards the PacketResult, error code included, to the view's onGloryResult.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class GloryResultConsumer implements Consumer<PacketResult> {
    final GloryResultPresenter presenter;

    GloryResultConsumer(GloryResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PacketResult result) throws Exception {
        onResult(result);
    }

    public void onResult(PacketResult result) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().onGloryResult(result);
        }
    }
}
