/*
 * Runnable that asks the server whether prepay is enabled, blocking while it waits; only when the
 * answer differs from the manager's flag does it store the new value and post a Toggle event.
 */
package com.kwai.sogame.subbus.payment;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.payment.event.Toggle;
import com.kwai.sogame.subbus.payment.trade.TradeApi;

class PaymentStatusRefresher implements Runnable {
    final PaymentManager manager;

    PaymentStatusRefresher(PaymentManager m) {
        this.manager = m;
    }

    @Override
    public void run() {
        boolean prepay = TradeApi.checkRechargeStatus();
        if (prepay != manager.prepayEnabled) {
            manager.prepayEnabled = prepay;
            EventBusUtils.post(new Toggle(manager.prepayEnabled));
        }
    }
}
