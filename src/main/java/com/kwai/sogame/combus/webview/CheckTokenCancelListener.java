/*
 * Cancel listener that finishes the token-check activity whenever the dialog it is attached to is
 * cancelled.
 */
package com.kwai.sogame.combus.webview;

import android.content.DialogInterface;

class CheckTokenCancelListener implements DialogInterface.OnCancelListener {
    final SoGameCheckTokenWebViewActivity activity;

    CheckTokenCancelListener(SoGameCheckTokenWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
