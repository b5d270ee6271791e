/*
 * On a detail load failure, calls showTravel with null while the card view is attached, so the
 * card learns the load ended without data.
 */
package com.kwai.sogame.subbus.travel.presenter;

import io.reactivex.functions.Consumer;

class TravelDetailErrorConsumer implements Consumer<Throwable> {
    final TravelCardPresenter presenter;
    TravelDetailErrorConsumer(TravelCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        onTravelDetailError(e);
    }

    public void onTravelDetailError(Throwable e) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.view.get().showTravel(null);
        }
    }
}
