/*
 * Turns the payment gateway's four outcomes into view calls. Success asks the view to act on the
 * returned trade number, failure and cancel report fixed status codes, and an unknown outcome uses
 * the trade number saved by VipPresenter.startPay.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.log.Logger;
import com.velbeno.gateway.pay.api.PayCallback;
import com.velbeno.gateway.pay.params.PayResult;

class VipPayCallback implements PayCallback {

    final VipPresenter presenter;

    VipPayCallback(VipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPaySuccess(PayResult payResult) {
        Logger.debug("VipLog#VipPresenter", "vip pay callback");
        if (presenter.view.get() != null) {
            presenter.view.get().onOrderStatusChanged(payResult.mTradeNo);
        }
    }

    @Override
    public void onPayFailure(PayResult payResult) {
        Logger.debug("VipLog#VipPresenter", "vip pay fail, errCode=" + payResult.mCode);
        if (presenter.view.get() != null) {
            // Failure passes status 4 and cancel passes 3 to the same onPayStatusChanged that
            // OrderStatusConsumer feeds with server statuses.
            presenter.view.get().onPayStatusChanged(4);
        }
    }

    @Override
    public void onPayCancel(PayResult payResult) {
        Logger.debug("VipLog#VipPresenter", "vip pay cancel, errCode=" + payResult.mCode);
        if (presenter.view.get() != null) {
            presenter.view.get().onPayStatusChanged(3);
        }
    }

    @Override
    public void onPayUnknown(PayResult payResult) {
        Logger.debug("VipLog#VipPresenter", "vip pay result unknown, errCode=" + payResult.mCode);
        if (presenter.view.get() != null) {
            // Uses the out_trade_no that startPay saved in pendingOrder.second rather than the
            // mTradeNo field of the result.
            presenter.view.get().onOrderStatusChanged(presenter.pendingOrder.second);
        }
    }
}
