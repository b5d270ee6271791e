/*
 * Rx source that asks DiandianManager to fetch cardNum cards from the server, then emits the
 * Boolean result once and completes, unless the subscriber has disposed.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.sogame.subbus.diandian.DiandianManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DiandianStateSubscriber implements ObservableOnSubscribe<Boolean> {

    final DiandianPresenter presenter;
    final int cardNum;

    /**
     * The second argument becomes cardNum, the count passed to the server fetch.
     */
    DiandianStateSubscriber(DiandianPresenter presenter, int cardName) {
        this.presenter = presenter;
        this.cardNum = cardName;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        long timestamp = System.currentTimeMillis();
        boolean res = DiandianManager.getInstance().fetchCardsFromServer(cardNum);

        if (!e.isDisposed()) {
            e.onNext(res);
            e.onComplete();
        }
    }
}
