/*
 * Success handler for the travel status request. It hands the result's TravelMapData to the
 * activity's showTravelHistory, or null when the result is not successful.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.data.TravelMapData;

import io.reactivex.functions.Consumer;

@SuppressWarnings("unchecked") class TravelStatusConsumer implements Consumer {

    final TravelMapPresenter presenter;

    TravelStatusConsumer(TravelMapPresenter TravelMapPresenter) {
        this.presenter = TravelMapPresenter;
    }

    @Override public void accept(Object result) throws Exception {
        onTravelStatus((PbResult<TravelMapData>) result);
    }

    /**
     * pbResult must be non-null, because isSuccess is called without a check. The activity is
     * re-checked in both branches, since the weak reference may have been cleared.
     */
    public void onTravelStatus(PbResult<TravelMapData> pbResult) throws Exception {
        Logger.print("recv TravelStatus");

        if (pbResult.isSuccess()) {
            TravelMapData data = pbResult.getData();
            if (presenter.activityRef != null && presenter.activityRef.get() != null) {
                presenter.activityRef.get().showTravelHistory(data);
            }
        } else {
            if (presenter.activityRef != null && presenter.activityRef.get() != null) {
                presenter.activityRef.get().showTravelHistory((TravelMapData)null);
            }
        }
    }
}
