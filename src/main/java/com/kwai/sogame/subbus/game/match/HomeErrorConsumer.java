/*
 * Rx error consumer that passes null banners to the view when banner loading fails.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class HomeErrorConsumer implements Consumer {

    final GameHomePresenter2 presenter;

    HomeErrorConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        // The error itself is ignored; the view receives null in place of a banner list.
        presenter.view.onBannersLoaded(null);
    }
}
