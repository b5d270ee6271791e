/*
 * Error handler for the hall load: it logs the message under the GloryHallPresenter tag, then
 * calls showGloryHall(null) if the view still exists, so a null list is how the view learns the
 * load failed.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GloryHallErrorConsumer implements Consumer<Throwable> {
    final GloryHallPresenter presenter;

    GloryHallErrorConsumer(GloryHallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable throwable) throws Exception {
        Logger.e("GloryHallPresenter", throwable.getMessage());
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showGloryHall(null);
        }
    }
}
