/*
 * Opens the voucher promotion link in the in-app web view. clickUrl is read at click time, so the
 * most recently loaded link is used.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

class VoucherLinkClickListener extends SafeClickListener {

    final MyVipVoucherActivity activity;

    VoucherLinkClickListener(MyVipVoucherActivity act) {
        activity = act;
    }

    @Override
    public void onSafeClick(View v) {
        SogameWebViewActivity.start(activity, "", activity.clickUrl);
    }
}
