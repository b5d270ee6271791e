/*
 * Dialog button handler for the show activity that only dismisses the dialog, ignoring which
 * button was pressed.
 */
package com.kwai.sogame.subbus.chatroom;

import android.content.DialogInterface;

class ShowDismissListener implements DialogInterface.OnClickListener {

    final ChatRoomShowActivity activity;

    ShowDismissListener(ChatRoomShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
