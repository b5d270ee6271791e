/*
 * Shows a loaded travel detail on the card view while the view is attached, with its profile
 * already attached by TravelDetailSource. Otherwise the detail is dropped.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.travel.data.TravelDetail;

import io.reactivex.functions.Consumer;

class TravelDetailConsumer implements Consumer<TravelDetail> {
    final TravelCardPresenter presenter;
    TravelDetailConsumer(TravelCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(TravelDetail travelDetail) throws Exception {
        onTravelDetailReceived(travelDetail);
    }

    public void onTravelDetailReceived(TravelDetail travelDetail) throws Exception {
        Logger.debug("recv travel detail");
        if (presenter.isViewAttached()) {
            presenter.view.get().showTravel(travelDetail);
        }
    }

}
