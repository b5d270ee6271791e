/*
 * Dialog button listener that only closes the dialog, without touching any JavaScript result.
 */
package com.kwai.sogame.combus.webview;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SogameWebChromeClient client;

     DismissClickListener(SogameWebChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
