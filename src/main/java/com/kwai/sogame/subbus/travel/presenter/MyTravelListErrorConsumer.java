/*
 * On a travel list failure, calls showTravels with null on the view if it still exists. The view
 * therefore sees the load end even without data.
 */
package com.kwai.sogame.subbus.travel.presenter;

import io.reactivex.functions.Consumer;

class MyTravelListErrorConsumer implements Consumer<Throwable> {
    final MyTravelPresenter presenter;
    MyTravelListErrorConsumer(MyTravelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onMyTravelListError(throwable);
    }

    public void onMyTravelListError(Throwable throwable) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        presenter.view.get().showTravels(null);
    }
}
