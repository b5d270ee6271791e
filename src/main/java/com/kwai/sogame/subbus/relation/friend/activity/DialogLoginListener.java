/*
 * Positive-button handler for the dialog shown by KwaiFansActivity.hideLoading. A click starts the
 * login flow through the activity's loginWithKwai.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.content.DialogInterface;

class DialogLoginListener implements DialogInterface.OnClickListener {
    final KwaiFansActivity activity;

    DialogLoginListener(KwaiFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loginWithKwai();
    }
}
