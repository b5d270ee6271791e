/*
 * Shows the generic client-exception string in the countdown when the gift request fails, for
 * example when sendGift returned null. Nothing is shown once the view has been released.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class GiftErrorConsumer implements Consumer<Throwable> {

    final DrawGuessPresenter presenter;

    public GiftErrorConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view.get() != null) {
            presenter.view.get().showCountdown(R.string.request_client_exception);
        }
    }
}
