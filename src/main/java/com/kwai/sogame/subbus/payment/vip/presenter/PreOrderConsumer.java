/*
 * Receives the pre-order response on the main thread and splits it by its success flag: a success
 * hands the VipPreOrder to onPreOrderLoaded, and anything else passes the error code, message and
 * error info to onPreOrderFailed.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.data.VipPreOrder;

import io.reactivex.functions.Consumer;

class PreOrderConsumer implements Consumer {

    final VipPresenter presenter;

    PreOrderConsumer(VipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handlePreOrder((PbResult<VipPreOrder>) o);
    }

    /**
     * 数据处理，运行在UI线程中
     */
    public void handlePreOrder(PbResult<VipPreOrder> result) throws Exception {
        // Returning early when the view is collected also skips the log; result itself is not null
        // here, because PreOrderSubscriber sends only non-null results.
        if (presenter.view.get() == null) {
            return;
        }

        if (result.isSuccess()) {
            Logger.info("VipLog#VipPresenter", "vip preOrder onSuccess");
            presenter.view.get().onPreOrderLoaded(result.getData());
        } else {
            Logger.info("VipLog#VipPresenter", "vip preOrder onFailure");
            presenter.view.get().onPreOrderFailed(result.getErrorCode(), result.getMessage(), result.getErrorInfo());
        }
    }
}
