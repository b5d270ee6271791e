/*
 * Handles a failed bill fetch on the main thread by logging it. If the screen is still alive, it
 * tells the screen the load failed, which lets the activity clear its loading flag.
 */
package com.kwai.sogame.subbus.payment.bill.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class BillErrorHandler implements Consumer {

    final BillPresenter presenter;

    BillErrorHandler(BillPresenter billPresenter) {
        presenter = billPresenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.info("PayBillPresenter", "getPayBillList onError");
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onLoadFailed();
        }
    }
}
