/*
 * Handles a bridge action by starting the VIP payment screen from the hosting web view activity,
 * without reading the action URL.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.subbus.payment.vip.VipPayActivity;

class VipPayHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    VipPayHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handle(String action) {
        VipPayActivity.start(activity);
    }
}
