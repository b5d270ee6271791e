/*
 * Dialog button listener whose only action on click is to dismiss the dialog that delivered the
 * click.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MessageListItem item;

    DismissClickListener(MessageListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
