// Stand-in for the payment gateway SDK (not served by any registry): the callback the app hands to
// PayManager.startPay.
package com.velbeno.gateway.pay.api;

import com.velbeno.gateway.pay.params.PayResult;

public interface PayCallback {
    void onPaySuccess(PayResult result);

    void onPayFailure(PayResult result);

    void onPayCancel(PayResult result);

    void onPayUnknown(PayResult result);
}
