/*
 * Delivers the list reply to the view if the view still exists. On success it passes the data list
 * to onListLoaded; otherwise it passes the error code and message to onListFailed.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

import io.reactivex.functions.Consumer;

class LoadListSuccessConsumer implements Consumer {

    final VipAutoRenewPresenter presenter;

    LoadListSuccessConsumer(VipAutoRenewPresenter presenter) {
        this.presenter = presenter;
    }

    // 成功后回调
    @Override
    public void accept(Object o) throws Exception {
        handleListResult((PbResult<VipAutoRenewData>) o);
    }

    public void handleListResult(PbResult<VipAutoRenewData> result) throws Exception {
        Logger.d("VipLog#VipAssistPresenter", "getVipAutoRenewList accept");
        // The view is weakly held and may have been collected; then the reply is only logged.
        if (presenter.viewRef.get() != null) {
            if (result.isSuccess()) {
                Logger.d("VipLog#VipAssistPresenter", "getVipAutoRenewList success");
                // The rows come from getDataList, not getData, so a successful reply with no rows
                // reaches the view as whatever that list holds.
                presenter.viewRef.get().onListLoaded(result.getDataList());
            } else {
                Logger.d("VipLog#VipAssistPresenter", "getVipAutoRenewList failure");
                presenter.viewRef.get().onListFailed(result.getErrorCode(), result.getMessage());
            }
        }
    }
}
