/*
 * Runs the blocking request for the auto-renew agreement list when subscribed. It emits one result
 * and completes, or signals an error when the request returns null.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;
import com.kwai.sogame.subbus.payment.vip.biz.VipBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LoadListSource implements ObservableOnSubscribe<PbResult<VipAutoRenewData>> {

    final VipAutoRenewPresenter presenter;

    LoadListSource(VipAutoRenewPresenter presenter) {
        this.presenter = presenter;
    }

    // 后台线程获取自动续费列表
    @Override
    public void subscribe(ObservableEmitter<PbResult<VipAutoRenewData>> e) throws Exception {
        // Blocks the calling thread; the presenter subscribes on the long-running pool.
        PbResult<VipAutoRenewData> result = VipBiz.getAutoRenewList();
        // If the subscriber disposed while the call was blocked, neither the result nor an error
        // is delivered.
        if (!e.isDisposed()) {
            if (result != null) {
                e.onNext(result);
                e.onComplete();
            } else {
                // This routes to LoadListErrorConsumer, which only logs.
                e.onError(new Throwable());
            }
        }
    }
}
