/*
 * Click handler for one voucher row: a click hands its voucher to the adapter's listener as a use
 * request, and does nothing while the adapter has no listener set.
 */
package com.kwai.sogame.subbus.payment.vip.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;

class VipVoucherActionListener extends SafeClickListener {

    final FreeVipVoucher voucher;
    final VipVoucherAdapter adapter;

    VipVoucherActionListener(VipVoucherAdapter adapter, FreeVipVoucher voucher) {
        this.adapter = adapter;
        this.voucher = voucher;
    }

    @Override
    public void onSafeClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onUseClick(voucher);
        }
    }
}
