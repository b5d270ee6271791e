/*
 * Runs the blocking cancel request for one agreement id when subscribed and emits its result once.
 * A null result becomes an error, so CancelErrorConsumer handles it instead of the result
 * consumer.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.biz.VipBiz;
import com.kwai.sogame.subbus.payment.vip.data.PassthroughParser;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CancelSource implements ObservableOnSubscribe<PbResult<PassthroughParser>> {

    final VipAutoRenewPresenter presenter;
    final String autoRenewId;

    CancelSource(VipAutoRenewPresenter presenter, String autoRenewId) {
        this.presenter = presenter;
        this.autoRenewId = autoRenewId;
    }

    // 后台线程取消自动续费
    @Override
    public void subscribe(ObservableEmitter<PbResult<PassthroughParser>> e) throws Exception {
        // Blocks the calling thread; the presenter subscribes on RxSchedulers.longPool().
        PbResult<PassthroughParser> result = VipBiz.cancelAutoRenew(autoRenewId);
        // After disposal nothing is emitted, and the fetched result is dropped.
        if (!e.isDisposed()) {
            if (result != null) {
                e.onNext(result);
                e.onComplete();
            } else {
                // A plain Throwable with no message; the error consumer only logs it and notifies
                // the view.
                e.onError(new Throwable());
            }
        }
    }
}
