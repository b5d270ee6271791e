/*
 * Error handler for loading the list. It only logs the failure and does not notify the view.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class LoadListErrorConsumer implements Consumer {

    final VipAutoRenewPresenter presenter;

    LoadListErrorConsumer(VipAutoRenewPresenter presenter) {
        this.presenter = presenter;
    }


    // 错误后回调
    @Override
    public void accept(Object o) throws Exception {
        // Unlike the other error handlers, onListFailed is never called here, so the screen gets
        // no callback.
        handleListError((Throwable) o);
    }

    public void handleListError(Throwable error) throws Exception {
        Logger.d("VipLog#VipAssistPresenter", "getVipAutoRenewList error");
    }
}
