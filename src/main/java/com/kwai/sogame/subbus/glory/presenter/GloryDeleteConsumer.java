/*
 * Main-thread success handler for GloryResultPresenter.deleteGlory: it forwards the PacketResult
 * to the view's onGloryAction, but only while isViewAttached reports that the weakly held view
 * still exists.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class GloryDeleteConsumer implements Consumer<PacketResult> {
    final GloryResultPresenter presenter;

    GloryDeleteConsumer(GloryResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PacketResult result) throws Exception {
        onResult(result);
    }

    public void onResult(PacketResult result) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().onGloryAction(result);
        }
    }
}
