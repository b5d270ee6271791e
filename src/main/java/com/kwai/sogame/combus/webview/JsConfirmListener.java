/*
 * Dialog button listener that confirms a pending JavaScript dialog result and then dismisses the
 * dialog, so the page sees its alert or confirm as accepted.
 */
package com.kwai.sogame.combus.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {

    final SogameWebChromeClient chromeClient;

    final JsResult result;

    JsConfirmListener(SogameWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
        dialog.dismiss();
    }

}
