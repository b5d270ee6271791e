/*
 * Runs on the main thread after a voucher is used and, if the view is still attached, tells it
 * which voucher was used and its due time.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kuaishou.im.game.free.vip.nano.ImGameFreeVip;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;

class VoucherCallbackRunnable implements Runnable {

    final VoucherCacheSubscriber outer;
    final PbResult pbResult;
    final FreeVipVoucher voucher;

    VoucherCallbackRunnable(VoucherCacheSubscriber outer, PbResult pbResult, FreeVipVoucher voucher) {
        this.outer = outer;
        this.pbResult = pbResult;
        this.voucher = voucher;
    }

    @Override
    public void run() {
        if (outer.presenter.isViewAttached()) {
            // dueTime comes from the response extra only when the extra is a
            // FreeVipCardUseResponse; any other extra, including null, gives 0.
            long dueTime = (pbResult.getExtra() instanceof ImGameFreeVip.FreeVipCardUseResponse) ? ((ImGameFreeVip.FreeVipCardUseResponse) pbResult.getExtra()).dueTime : 0;
            outer.presenter.view.get().onVoucherUsed(voucher, dueTime);
        }
    }
}
