/*
 * Passes a checked voucher to the view's onVoucherChecked on the main thread when the view is
 * still attached; the cast assumes the check stream emits FreeVipVoucher items.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;

import io.reactivex.functions.Consumer;

class VoucherConsumer implements Consumer {

    final VipVoucherPresenter presenter;
    VoucherConsumer(VipVoucherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleVoucher((FreeVipVoucher) o);
    }

    public void handleVoucher(FreeVipVoucher voucher) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.view.get().onVoucherChecked(voucher);
        }
    }
}
