package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;

import io.reactivex.functions.Consumer;

/**
 * Success consumer for the voucher use stream; the emitted voucher is ignored.
 */
class VipCardSuccessConsumer implements Consumer<FreeVipVoucher> {
    final VipVoucherPresenter owner;

    VipCardSuccessConsumer(final VipVoucherPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void accept(FreeVipVoucher results) throws Exception {
        // nothing to do on success
    }
}
