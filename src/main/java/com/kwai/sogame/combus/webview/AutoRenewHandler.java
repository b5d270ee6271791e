/*
 * Handles a bridge action by opening the VIP auto-renew screen from the hosting web view activity,
 * without reading the action URL.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.subbus.payment.vip.autorenew.VipAutoRenewActivity;

class AutoRenewHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    AutoRenewHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        VipAutoRenewActivity.launch(activity, null, 1);
    }

}
