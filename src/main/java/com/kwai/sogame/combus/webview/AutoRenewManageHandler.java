/*
 * Handles a bridge action by opening the VIP auto-renew management screen from the hosting web
 * view activity, without reading the action URL or its query.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.subbus.payment.vip.autorenew.VipAutoRenewManageActivity;

class AutoRenewManageHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    AutoRenewManageHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        VipAutoRenewManageActivity.launch(activity);
    }

}
