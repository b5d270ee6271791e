/*
 * Fetches one page of the owner's gift records for its type and cursor, then advances cursor and
 * hasMore. An empty page is emitted for the result handler. A page with records goes to
 * owner.showGifts for merging and is not emitted. Both paths then complete.
 */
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
        // Cleared once the fetch returns, even when disposed, so later requests are not blocked,
        // unless the page goes on to showGifts, which clears it when the merge ends.
        if(e.isDisposed()){
            owner.loading = false;
            return;
        }

        // A failure gives onError with a Throwable that carries no message, and loading is cleared
        // first so the next request can start.
        if (result == null || !result.isSuccess() || result.getData() == null) {
            owner.loading = false;
            e.onError(new Throwable());
            return;
        }

        // The cursor advances before the page is shown, so the next non-refresh request asks for
        // the following page.
        owner.cursor = result.getData().nextOffset;
        owner.hasMore = result.getData().hasMore;

        if (result.getData().records == null || result.getData().records.isEmpty()) {
            owner.loading = false;
            e.onNext(result);
        }else{
            owner.showGifts(result.getData());
        }

        e.onComplete();
    }
}
