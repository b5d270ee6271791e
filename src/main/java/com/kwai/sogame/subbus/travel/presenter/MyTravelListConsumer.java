/*
 * Delivers the travel list built by MyTravelListSource to the list view's showTravels. When the
 * weakly held view is gone, the list is dropped.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.travel.data.TravelDetail;

import java.util.List;

import io.reactivex.functions.Consumer;

class MyTravelListConsumer implements Consumer<List<TravelDetail>> {
    final MyTravelPresenter presenter;
    MyTravelListConsumer(MyTravelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<TravelDetail> travelDetails) throws Exception {
        onMyTravelListReceived(travelDetails);
    }

    public void onMyTravelListReceived(List<TravelDetail> travelDetails) throws Exception {
        // This is logged before the view check, so receipt is recorded even if nothing is shown.
        Logger.debug("recv MyTravelList");
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        presenter.view.get().showTravels(travelDetails);
    }
}
