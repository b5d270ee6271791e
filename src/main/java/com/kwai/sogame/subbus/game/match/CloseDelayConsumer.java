/*
 * Consumer for a Long tick that logs and then asks the presenter's view to close the page; the
 * tick value itself is not used.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class CloseDelayConsumer implements Consumer<Long> {
    final GameResultPresenter presenter;

    CloseDelayConsumer(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        onCloseDelay(aLong);
    }

    public void onCloseDelay(Long aLong) throws Exception {
        Logger.log("GameResultActivity close delay");
        // The view is taken from the presenter's weak reference at the moment the tick arrives.
        presenter.viewRef.get().closePage();
    }
}
