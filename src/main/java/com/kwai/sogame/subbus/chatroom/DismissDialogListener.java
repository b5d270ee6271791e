/*
 * Dialog button handler that only dismisses its own dialog; it ignores both the button index and
 * the permission activity.
 */
package com.kwai.sogame.subbus.chatroom;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ChatRoomPermissionActivity activity;

    DismissDialogListener(ChatRoomPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
