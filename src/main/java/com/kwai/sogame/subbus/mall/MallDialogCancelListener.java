package com.kwai.sogame.subbus.mall;

import android.content.DialogInterface;

/**
 * A cancelled product detail dialog is forgotten, so a later buy result does not relabel it.
 */
class MallDialogCancelListener implements DialogInterface.OnCancelListener {
    final MallActivity activity;

    MallDialogCancelListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dialog = null;
    }
}
