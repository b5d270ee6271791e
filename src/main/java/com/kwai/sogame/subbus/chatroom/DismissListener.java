/*
 * Dialog button handler for the chat room activity that closes the dialog whichever button was
 * pressed.
 */
package com.kwai.sogame.subbus.chatroom;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final ChatRoomActivity activity;

    DismissListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
