/*
 * Dialog button listener that cancels a pending JavaScript dialog result and then dismisses the
 * dialog, so the page sees its dialog as cancelled.
 */
package com.kwai.sogame.combus.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelListener implements DialogInterface.OnClickListener {

    final SogameWebChromeClient chromeClient;
    final JsResult result;

    JsCancelListener(SogameWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
        dialog.dismiss();
    }

}
