/*
 * Dialog button handler that opens the chat room permission activity from the show activity and
 * then dismisses the dialog.
 */
package com.kwai.sogame.subbus.chatroom;

import android.content.DialogInterface;

class ShowPermissionDialogListener implements DialogInterface.OnClickListener {

    final ChatRoomShowActivity activity;

    ShowPermissionDialogListener(ChatRoomShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatRoomPermissionActivity.start(activity);
        dialog.dismiss();
    }
}
