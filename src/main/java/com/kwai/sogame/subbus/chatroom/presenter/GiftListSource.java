/*
 * Feeds the gift list into an RxJava stream: on subscription it reads all gifts from the
 * GiftManager singleton and emits them once, then completes.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GiftListSource implements ObservableOnSubscribe<List<GiftInfo>> {

    final GiftPresenter presenter;

    GiftListSource(GiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<GiftInfo>> se) throws Exception {
        List<GiftInfo> list = GiftManager.getInstance().getAllGifts();
        // Nothing is emitted after disposal; a null or empty list is reported as an error, so a
        // subscriber sees either one list or one error.
        if (!se.isDisposed()) {
            if (list != null && list.size() > 0) {
                se.onNext(list);
                se.onComplete();
            } else {
                se.onError(new IllegalStateException("Gift not Ready"));
            }
        }
    }
}
