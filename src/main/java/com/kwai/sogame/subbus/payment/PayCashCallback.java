/*
 * Relays each outcome the pay SDK reports back to PayCashManager as an order status code, after
 * logging it. Success sends 2, failure 4, cancel 3 and unknown 0. Failure and cancel pass the
 * localized pay_failure text as the reason, and the other two pass an empty reason.
 */
package com.kwai.sogame.subbus.payment;

import com.kwai.sogame.R;
import com.kwai.chat.components.mylogger.Logger;
import com.velbeno.gateway.pay.api.PayCallback;
import com.velbeno.gateway.pay.params.PayResult;

class PayCashCallback implements PayCallback {

    final PayCashManager manager;

    PayCashCallback(PayCashManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPaySuccess(PayResult result) {
        Logger.d("PayLog#PayCashManager", "pay callback");
        // setOrderStatus also clears the manager's paying flag, so a new payment can start after
        // any of these callbacks.
        manager.setOrderStatus(2, "");
    }

    @Override
    public void onPayFailure(PayResult result) {
        // mCode from the SDK result is only logged and is not passed on to the status event.
        Logger.d("PayLog#PayCashManager", "pay fail, errCode=" + result.mCode);
        manager.setOrderStatus(4,
                com.kwai.chat.components.clogic.base.AppContext.getContext().getString(R.string.pay_failure));
    }

    @Override
    public void onPayCancel(PayResult result) {
        Logger.d("PayLog#PayCashManager", "pay cancel");
        manager.setOrderStatus(3,
                com.kwai.chat.components.clogic.base.AppContext.getContext().getString(R.string.pay_failure));
    }

    @Override
    public void onPayUnknown(PayResult result) {
        Logger.d("PayLog#PayCashManager", "pay result unknown");
        manager.setOrderStatus(0, "");
    }
}
