/*
 * Uses one free VIP card by voucher id with a blocking VipBiz call. On success it posts the view
 * update to the main handler and completes; on failure it raises an error with the presenter's
 * built message.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.biz.VipBiz;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class VoucherCacheSubscriber implements ObservableOnSubscribe<FreeVipVoucher> {

    final VipVoucherPresenter presenter;
    final FreeVipVoucher voucher;

    VoucherCacheSubscriber(VipVoucherPresenter presenter, FreeVipVoucher voucher) {
        this.presenter = presenter;
        this.voucher = voucher;
    }

    @Override
    public void subscribe(ObservableEmitter<FreeVipVoucher> emitter) throws Exception {
        final FreeVipVoucher voucher = this.voucher;
        final PbResult pbResult = VipBiz.useFreeVipCard(voucher.getVoucherId());
        // Checked after the blocking call; once the stream is disposed, neither the post nor an
        // error happens, even when the call succeeded.
        if (emitter.isDisposed()) {
            return;
        }

        if (pbResult != null && pbResult.isSuccess()) {

            // The posted runnable sits outside the stream, so it still runs if the stream is
            // disposed before it executes; it checks the view itself.
            AppContext.getMainHandler().post(new VoucherCallbackRunnable(this, pbResult, voucher));

            emitter.onComplete();
        } else {
            emitter.onError(presenter.buildError(pbResult));
        }
    }
}
