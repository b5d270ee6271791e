/*
 * When the TravelSource call fails, sets the card's refreshing state to false if the view is still
 * attached.
 */
package com.kwai.sogame.subbus.travel.presenter;

import io.reactivex.functions.Consumer;

class TravelFollowErrorConsumer implements Consumer<Throwable> {

    final TravelCardPresenter presenter;
    TravelFollowErrorConsumer(TravelCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onFollowError(throwable);
    }

    public void onFollowError(Throwable throwable) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.view.get().setRefreshing(false);
        }
    }
}
