/*
 * Handles the guide dialog's confirm button: it opens the VIP center page in a web view, titled
 * with the vip_title string and pointed at the URL for the dialog's product type, then dismisses
 * the dialog and reports action 2.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.payment.vip.biz.VipCenterUrls;

class VipGuideOpenListener extends SafeClickListener {
    final VipGuideDialog dialog;

    VipGuideOpenListener(VipGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View v) {
        SogameWebViewActivity.start(dialog.getContext(), dialog.getContext().getString(R.string.vip_title),
            VipCenterUrls.getVipCenterUrl(dialog.productType));

        dialog.dismiss();
        dialog.reportAction(2);
    }
}
