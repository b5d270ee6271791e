/*
 * Dialog button handler that only dismisses its dialog; X5WebChromeClient uses it for the single
 * button of a JavaScript alert.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final X5WebChromeClient chromeClient;

    DismissClickListener(X5WebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
