package com.kwai.sogame.subbus.chat.view;

import android.content.DialogInterface;

/**
 * Closes the dialog whatever button was pressed. The compose view is held but not used.
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ComposeMessageView composeMessageView;

    DismissDialogClickListener(ComposeMessageView paramComposeMessageView) {
        this.composeMessageView = paramComposeMessageView;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
