/*
 * Dialog button handler that dismisses the dialog it was called from, and does the same for every
 * button value passed in which.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ComposeMessageView composeMessageView;

    DismissDialogClickListener(ComposeMessageView composeMessageView) {
        this.composeMessageView = composeMessageView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
