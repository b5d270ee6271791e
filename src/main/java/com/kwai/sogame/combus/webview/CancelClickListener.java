/*
 * Dialog button listener that answers the pending JavaScript dialog result with cancel and then
 * dismisses the dialog.
 */
package com.kwai.sogame.combus.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {

    final SogameWebChromeClient client;
    final JsResult result;

    CancelClickListener(SogameWebChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The page's script waits until its result is either confirmed or cancelled.
        result.cancel();
        dialog.dismiss();
    }
}
