/*
 * Receives the id of a deleted photo and passes it to the presenter's bridge through
 * onDeletePhotoSucc. It does nothing if the weak reference is unset or its target has been
 * collected.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.subbus.travel.bridge.ITravelDetailBridge;

import io.reactivex.functions.Consumer;

class DeletePhotoConsumer implements Consumer<Long> {

    final TravelPhotoDetailPresenter presenter;

    DeletePhotoConsumer (TravelPhotoDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        if (presenter.travelDetailBridgeWR == null || presenter.travelDetailBridgeWR.get() == null) {
            return;
        }
        presenter.travelDetailBridgeWR.get().onDeletePhotoSucc(aLong.longValue());
    }
}
