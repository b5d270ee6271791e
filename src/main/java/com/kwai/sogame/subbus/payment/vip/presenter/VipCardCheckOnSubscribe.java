/*
 * Observable source that, on subscribe, deletes a free VIP voucher through VipBiz and emits that
 * voucher on success.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.biz.VipBiz;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class VipCardCheckOnSubscribe implements ObservableOnSubscribe<FreeVipVoucher> {
    final VipVoucherPresenter owner;
    final FreeVipVoucher card;

    VipCardCheckOnSubscribe(final VipVoucherPresenter presenter, final FreeVipVoucher card) {
        this.owner = presenter;
        this.card = card;
    }

    @Override
    public void subscribe(ObservableEmitter<FreeVipVoucher> e) throws Exception {
        FreeVipVoucher innerCard = this.card;
        // The delete runs synchronously on the subscribing thread.
        PbResult result = VipBiz.deleteFreeVipCard(innerCard.getVoucherId());
        // A disposed subscriber gets nothing; a null or failed result becomes the presenter's
        // built error, otherwise the voucher is emitted, then completion.
        if (!e.isDisposed()) {
            if (result == null || !result.isSuccess()) {
                e.onError(owner.buildError(result));
            } else {
                e.onNext(innerCard);
                e.onComplete();
            }
        }
    }
}
