/*
 * Passes payment outcomes from the gateway SDK to the manager that started the payment, as an
 * order status and a result code: success and unknown send 2 with "0", cancel sends 3 with "0",
 * and failure sends 4 with the SDK's error code.
 */
package com.kwai.sogame.subbus.webpay;

import com.kwai.chat.components.log.Logger;
import com.velbeno.gateway.pay.params.PayResult;

class PayCallback implements com.velbeno.gateway.pay.api.PayCallback {

    /**
     * Each outcome ends in setOrderStatus, which also clears the manager's in-progress flag so the
     * next payment can start.
     */
    final WebViewPayManager manager;

    PayCallback(WebViewPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPaySuccess(PayResult event) {
        Logger.d("PayLog#WebViewPayManager", "pay callback");
        manager.setOrderStatus(2, "0");
    }

    @Override
    public void onPayFailure(PayResult event) {
        Logger.d("PayLog#WebViewPayManager", "pay fail, errCode=" + event.mCode);
        manager.setOrderStatus(4, event.mCode);
    }

    @Override
    public void onPayCancel(PayResult event) {
        Logger.d("PayLog#WebViewPayManager", "pay cancel");
        manager.setOrderStatus(3, "0");
    }

    // 结果未知时按成功处理
    @Override
    public void onPayUnknown(PayResult event) {
        Logger.d("PayLog#WebViewPayManager", "pay result unknown");
        manager.setOrderStatus(2, "0");
    }
}
