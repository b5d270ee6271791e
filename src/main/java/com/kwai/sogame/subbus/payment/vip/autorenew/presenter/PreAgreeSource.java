/*
 * Runs the blocking pre-agreement request for one payment channel when subscribed. It emits the
 * result once, or signals an error when the request returns null.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.biz.VipBiz;
import com.kwai.sogame.subbus.payment.vip.data.AutoRenewPreAgreement;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PreAgreeSource implements ObservableOnSubscribe<PbResult<AutoRenewPreAgreement>> {

    final VipAutoRenewPresenter presenter;
    /**
     * The channel number picked in VipAutoRenewDialog: 1 or 2.
     */
    final int channel;

    PreAgreeSource(VipAutoRenewPresenter presenter, int channel) {
        this.presenter = presenter;
        this.channel = channel;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<AutoRenewPreAgreement>> e) throws Exception {
        // Blocks the calling thread; the presenter subscribes on RxSchedulers.longPool().
        PbResult<AutoRenewPreAgreement> result = VipBiz.requestAutoRenewPreAgree(channel);
        if (!e.isDisposed()) {
            if (result != null) {
                e.onNext(result);
                e.onComplete();
            } else {
                // Routes to PreAgreeErrorConsumer, which reports -1 with a null message.
                e.onError(new Throwable());
            }
        }
    }
}
