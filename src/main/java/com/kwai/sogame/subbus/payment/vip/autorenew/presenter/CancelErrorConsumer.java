/*
 * Error handler for the cancel request: it logs the failure and tells the view, if it still
 * exists, through onCancelError.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class CancelErrorConsumer implements Consumer {

    final VipAutoRenewPresenter presenter;

    CancelErrorConsumer(VipAutoRenewPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void accept(Object o) throws Exception {
        handleCancelError((Throwable) o);
    }

    public void handleCancelError(Throwable error) throws Exception {
        Logger.d("VipLog#VipAssistPresenter", "cancelVipAutoRenew error");
        // The presenter holds the view weakly, so it may already be gone; in that case the error
        // is only logged.
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onCancelError();
        }
    }
}
