package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.gift.GiftBiz;
import com.kwai.sogame.subbus.gift.data.UserGiftRecordList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GiftSource implements ObservableOnSubscribe<PbResult<UserGiftRecordList>> {
    final ProfileGiftPresenter owner;

    final boolean isRefresh;

    GiftSource(ProfileGiftPresenter owner, boolean isRefresh) {
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<UserGiftRecordList>> e) throws Exception{
        PbResult<UserGiftRecordList> result = GiftBiz.fetchUserGiftList(owner.type, owner.cursor, isRefresh);
        // Cleared as soon as the fetch returns, even when disposed, so later requests are not
        // blocked.
        owner.loading = false;
        if(e.isDisposed()){
            return;
        }

        if (result == null || !result.isSuccess() || result.getData() == null) {
            e.onError(new Throwable());
            return;
        }

        // Paging state only advances on success. A failed page keeps the old cursor.
        owner.cursor = result.getData().nextOffset;
        owner.hasMore = result.getData().hasMore;

        // Only an empty page is emitted to the result handler. A non-empty page goes through
        // showGifts, which combines profile and gift data before display.
        if (result.getData().records == null || result.getData().records.isEmpty()) {
            e.onNext(result);
        }else{
            owner.showGifts(result.getData());
        }

        e.onComplete();
    }
}
