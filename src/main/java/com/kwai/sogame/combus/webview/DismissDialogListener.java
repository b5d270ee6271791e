/*
 * Button listener that dismisses its dialog for any button index and changes nothing else.
 */
package com.kwai.sogame.combus.webview;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SogameWebChromeClient client;
    DismissDialogListener(SogameWebChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
