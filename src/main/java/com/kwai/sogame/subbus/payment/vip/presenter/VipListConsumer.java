/*
 * Takes the VIP item response on the main thread and, if the view is still referenced, sends the
 * item list on success or the error code and message otherwise.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

import io.reactivex.functions.Consumer;

class VipListConsumer implements Consumer {

    final VipAssistPresenter presenter;

    VipListConsumer(VipAssistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleVipList((PbResult<VipItemData>) o);
    }

    /**
     * 数据处理，运行在UI线程中
     */
    public void handleVipList(PbResult<VipItemData> result) throws Exception {
        // The result itself is not null here, since VipListSubscriber turns a null response into
        // an error instead of an item.
        if (presenter.view.get() == null) {
            return;
        }

        // A failing response reaches onVipListFailed; a missing response reaches only
        // VipListErrorConsumer, which does not call the view.
        if (result.isSuccess()) {
            Logger.debug("VipLog#VipAssistPresenter", "getVipList onSuccess");
            presenter.view.get().onVipListLoaded(result.getDataList());
        } else {
            Logger.debug("VipLog#VipAssistPresenter", "getVipList onFailure");
            presenter.view.get().onVipListFailed(result.getErrorCode(), result.getMessage());
        }
    }
}
