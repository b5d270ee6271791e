/*
 * Negative-button handler for the JavaScript confirm dialog. It cancels the page's pending
 * JsResult, so the script's confirm() returns false, then closes the dialog.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsCancelListener implements DialogInterface.OnClickListener {

    final JsResult result;
    final X5WebChromeClient chromeClient;

    JsCancelListener(X5WebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        result.cancel();
        dialogInterface.dismiss();
    }
}
