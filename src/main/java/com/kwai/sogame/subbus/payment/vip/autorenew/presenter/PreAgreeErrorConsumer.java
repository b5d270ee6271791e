/*
 * Error handler for the pre-agreement request. It logs the failure and reports it to the view with
 * the same failure callback used for server errors.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class PreAgreeErrorConsumer implements Consumer {

    final VipAutoRenewPresenter presenter;

    PreAgreeErrorConsumer(VipAutoRenewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handlePreAgreeError((Throwable) o);
    }

    public void handlePreAgreeError(Throwable error) throws Exception {
        Logger.d("VipLog#VipAssistPresenter", "preAgreeVipAutoRenew error");
        if (presenter.viewRef.get() != null) {
            // -1 and null stand in for a code and message, since a thrown error has neither from
            // the server.
            presenter.viewRef.get().onPreAgreeFailed(-1, null);
        }
    }
}
