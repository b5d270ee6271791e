/*
 * Dialog button listener that answers the pending JavaScript dialog result with confirm and then
 * dismisses the dialog.
 */
package com.kwai.sogame.combus.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SogameWebChromeClient client;
    final JsResult result;

    ConfirmClickListener(SogameWebChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirming resolves the script's alert or confirm call as accepted before the dialog
        // closes.
        result.confirm();
        dialog.dismiss();
    }
}
