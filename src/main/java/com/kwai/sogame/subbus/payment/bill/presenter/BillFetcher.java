/*
 * Runs on the background pool that the presenter subscribes on and makes a blocking request for
 * the page at the presenter's current offset. A missing or unsuccessful result becomes an error. A
 * successful one emits the bill list and then completes. Nothing is emitted once the subscription
 * has been disposed.
 */
package com.kwai.sogame.subbus.payment.bill.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.data.BillList;
import com.kwai.sogame.subbus.payment.trade.TradeApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class BillFetcher implements ObservableOnSubscribe<BillList> {
    final BillPresenter presenter;

    BillFetcher(BillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<BillList> e) throws Exception {
        PbResult<BillList> result = TradeApi.getBill(presenter.offset);
        if (!e.isDisposed()) {
            if (result == null || !result.isSuccess()) {
                e.onError(new Throwable());
            } else {
                e.onNext(result.getData());
                e.onComplete();
            }
        }
    }
}
