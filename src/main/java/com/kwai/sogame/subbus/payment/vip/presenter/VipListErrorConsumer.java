/*
 * Logs that the VIP item list request returned no response; the view gets no callback on this
 * path, unlike a failed response, which reaches onVipListFailed.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class VipListErrorConsumer implements Consumer {

    final VipAssistPresenter presenter;

    VipListErrorConsumer(VipAssistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleVipListError((Throwable) o);
    }

    public void handleVipListError(Throwable error) throws Exception {
        Logger.debug("VipLog#VipAssistPresenter", "getVipList onError");
    }
}
