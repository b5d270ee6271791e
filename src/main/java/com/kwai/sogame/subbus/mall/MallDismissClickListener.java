package com.kwai.sogame.subbus.mall;

import android.content.DialogInterface;

/**
 * "Abandon" of the lack-of-coin dialog: only closes the dialog.
 */
class MallDismissClickListener implements DialogInterface.OnClickListener {
    final MallActivity activity;

    MallDismissClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
