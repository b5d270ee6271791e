/*
 * Click handler bound to one voucher: a click passes that voucher to the adapter's listener
 * through onDeleteClick, and is ignored while the adapter's listener is null.
 */
package com.kwai.sogame.subbus.payment.vip.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;

class VipVoucherSelectListener extends SafeClickListener {

    final FreeVipVoucher voucher;
    final VipVoucherAdapter adapter;

    VipVoucherSelectListener(VipVoucherAdapter adapter, FreeVipVoucher voucher) {
        this.adapter = adapter;
        this.voucher = voucher;
    }

    @Override
    public void onSafeClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onDeleteClick(voucher);
        }
    }
}
