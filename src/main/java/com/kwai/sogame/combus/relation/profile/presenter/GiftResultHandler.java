/*
 * Handles the PbResult of a gift list fetch. With the view alive and the result successful, it
 * shows the records and passes one value to showError: electricVal when
 * UserGiftRecordType.isReceiveRecord accepts the owner's type, charmVal otherwise.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.gift.data.UserGiftRecordList;
import com.kwai.sogame.subbus.gift.enums.UserGiftRecordType;

import io.reactivex.functions.Consumer;

class GiftResultHandler implements Consumer {

    final ProfileGiftPresenter owner;

    GiftResultHandler(ProfileGiftPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object result) throws Exception {
        handleGiftResult((PbResult<UserGiftRecordList>) result);
    }

    public void handleGiftResult(PbResult<UserGiftRecordList> result) throws Exception {
        // Null or failed results are dropped without notice. getData is not null-checked here,
        // because GiftSource emits only results whose data is present.
        if (!owner.isViewAlive() || result == null || !result.isSuccess()) {
            return;
        }
        if (owner.isViewAlive()) {
            owner.viewRef.get().showGifts(result.getData().records);
            owner.viewRef.get().showError(UserGiftRecordType.isReceiveRecord(owner.type) ? result.getData().electricVal : result.getData().charmVal);
        }
    }
}
