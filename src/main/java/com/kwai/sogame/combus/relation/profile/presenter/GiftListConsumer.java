/*
 * Handles a successful gift-list load: it clears the presenter's loading flag and hands the
 * records to the view. It then passes one total from the request to the view's showError, using
 * electricVal for received-gift lists and charmVal otherwise.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.subbus.gift.data.UserGiftRecord;
import com.kwai.sogame.subbus.gift.data.UserGiftRecordList;
import com.kwai.sogame.subbus.gift.enums.UserGiftRecordType;

import java.util.List;

import io.reactivex.functions.Consumer;

class GiftListConsumer implements Consumer<List<UserGiftRecord>> {
    final ProfileGiftPresenter presenter;
    final UserGiftRecordList request;

    GiftListConsumer(ProfileGiftPresenter presenter, UserGiftRecordList request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void accept(List<UserGiftRecord> userGiftRecords) throws Exception {
        applyGiftRecords(userGiftRecords);
    }

    public void applyGiftRecords(List<UserGiftRecord> records) throws Exception {
        // Reset before the liveness check, so it is cleared even when the view has been collected.
        presenter.loading = false;
        if (presenter.isViewAlive()) {
            presenter.viewRef.get().showGifts(records);
            //返回收到礼物的总价值电量
            if (UserGiftRecordType.isReceiveRecord(presenter.type)) {
                presenter.viewRef.get().showError(request.electricVal);
            } else {// 送出礼物的总价值魅力值
                presenter.viewRef.get().showError(request.charmVal);
            }
        }
    }
}
