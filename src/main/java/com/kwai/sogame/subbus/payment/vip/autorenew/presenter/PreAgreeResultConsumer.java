/*
 * Handles the pre-agreement reply. It calls onPreAgreeSuccess with the data only when the result
 * is a success and carries data; every other reply goes to onPreAgreeFailed with the result's code
 * and message.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.data.AutoRenewPreAgreement;

import io.reactivex.functions.Consumer;

class PreAgreeResultConsumer implements Consumer {

    final VipAutoRenewPresenter presenter;

    PreAgreeResultConsumer(VipAutoRenewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handlePreAgreeResult((PbResult<AutoRenewPreAgreement>) o);
    }

    public void handlePreAgreeResult(PbResult<AutoRenewPreAgreement> result) throws Exception {
        Logger.d("VipLog#VipAssistPresenter", "preAgreeVipAutoRenew accept");
        if (presenter.viewRef.get() != null) {
            // A success with null data is treated as a failure, so onPreAgreeSuccess never
            // receives null.
            if (result.isSuccess() && result.getData() != null) {
                Logger.d("VipLog#VipAssistPresenter", "preAgreeVipAutoRenew success");
                presenter.viewRef.get().onPreAgreeSuccess(result.getData());
            } else {
                Logger.d("VipLog#VipAssistPresenter", "preAgreeVipAutoRenew fail");
                presenter.viewRef.get().onPreAgreeFailed(result.getErrorCode(), result.getMessage());
            }
        }
    }
}
