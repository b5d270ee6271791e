/*
 * Stores the province list in TravelManager once a successful PbResult arrives; an unsuccessful
 * result is ignored. It never reads the presenter's activity, so the update happens even if the
 * map screen is gone.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.travel.TravelManager;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

class ProvinceListConsumer implements Consumer<Object> {
    final TravelMapPresenter presenter;
    ProvinceListConsumer(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onProvincesReceived(o);
    }

    public void onProvincesReceived(Object tag) throws Exception {
        Logger.debug("recv All Province");
        // The cast matches what ProvinceDataSource emits, which is a PbResult.
        PbResult result = (PbResult) tag;
        if (result.isSuccess()) {
            ArrayList provinces = result.getDataList();
            TravelManager.getInstance().updateProvinces(provinces);
        }
    }
}
