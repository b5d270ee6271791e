/*
 * On cancel of the certificate dialog, reports click action 2, the same as the back button, and
 * finishes the activity.
 */
package com.kwai.sogame.combus.antiaddiction;

import android.content.DialogInterface;

class CertificateDialogCancelListener implements DialogInterface.OnCancelListener {

    final AntiAddictionActivity activity;

    CertificateDialogCancelListener(AntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.reportVerifiedToastClick(2);
        activity.finish();
    }
}
