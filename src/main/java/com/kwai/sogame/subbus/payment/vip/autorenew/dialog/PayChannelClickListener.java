/*
 * Click handler for the channel dialog that turns a tap on either option view into a channel
 * number for the dialog's listener.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.dialog;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class PayChannelClickListener extends SafeClickListener {

    /**
     * Reads the dialog's listener field at click time, so it picks up whatever listener the dialog
     * holds when the tap happens.
     */
    final VipAutoRenewDialog dialog;

    PayChannelClickListener(VipAutoRenewDialog dialog) {
        this.dialog = dialog;
    }

    // 微信为 1，支付宝为 2
    @Override
    public void onSafeClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_tv:
                // The listener may be null; in that case the tap is ignored.
                if (dialog.listener != null) {
                    dialog.listener.onChannelSelected(1);
                }
                break;

            case R.id.alipay_tv:
                if (dialog.listener != null) {
                    dialog.listener.onChannelSelected(2);
                }
                break;

            // Taps on any other view are ignored.
            default:

        }
    }
}
