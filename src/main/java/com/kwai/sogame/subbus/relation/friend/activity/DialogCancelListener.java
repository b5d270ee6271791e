/*
 * Negative-button handler for the dialog shown by KwaiFansActivity.hideLoading. A click only lets
 * the dialog close and does nothing else.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final KwaiFansActivity activity;

    DialogCancelListener(KwaiFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing
    }
}
