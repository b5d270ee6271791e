/*
 * Handles a bridge action by opening the account-cancellation screen and then finishing the host
 * web-view activity, which removes it from the back stack.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.setting.activity.AccountCancelActivity;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;

class AccountCancelHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    AccountCancelHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        AccountCancelActivity.start(activity);
        activity.finish();
    }
}
