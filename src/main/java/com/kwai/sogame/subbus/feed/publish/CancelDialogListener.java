/*
 * Dialog button handler that closes the dialog and does nothing else, whichever button was
 * pressed.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final FeedPublishActivity activity;

    CancelDialogListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
