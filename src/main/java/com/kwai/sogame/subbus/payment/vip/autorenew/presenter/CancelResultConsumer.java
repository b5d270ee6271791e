/*
 * Handles the server reply to a cancel request. If the view still exists, a successful result
 * reports the cancelled agreement id through onCancelSuccess, and any other result passes the
 * error code and message to onCancelFailed.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.data.PassthroughParser;

import io.reactivex.functions.Consumer;

class CancelResultConsumer implements Consumer {

    final VipAutoRenewPresenter presenter;
    /**
     * The same id sent to CancelSource, returned on success so the view can remove that row.
     */
    final String autoRenewId;

    CancelResultConsumer(VipAutoRenewPresenter presenter, String autoRenewId) {
        this.presenter = presenter;
        this.autoRenewId = autoRenewId;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The Observable emits PbResult of PassthroughParser, so this unchecked cast matches what
        // CancelSource sends.
        handleCancelResult((PbResult<PassthroughParser>)o);
    }

    public void handleCancelResult(PbResult<PassthroughParser> result) throws Exception {
        Logger.d("VipLog#VipAssistPresenter", "cancelVipAutoRenew accept");
        if (presenter.viewRef.get() != null) {
            // A result that is not a success still arrives here, not in CancelErrorConsumer.
            if (result.isSuccess()) {
                Logger.d("VipLog#VipAssistPresenter", "cancelVipAutoRenew success");
                presenter.viewRef.get().onCancelSuccess(autoRenewId);
            } else {
                Logger.d("VipLog#VipAssistPresenter", "cancelVipAutoRenew failure");
                presenter.viewRef.get().onCancelFailed(result.getErrorCode(), result.getMessage());
            }
        }
    }
}
