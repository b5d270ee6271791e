/*
 * Positive-button handler for the JavaScript confirm dialog. Confirming the pending JsResult makes
 * the page's confirm() return true, and then the dialog is dismissed.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {

    final JsResult result;
    final X5WebChromeClient chromeClient;

    JsConfirmListener(X5WebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
        dialog.dismiss();
    }
}
