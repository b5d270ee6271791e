/*
 * Forwards a click on the positive button to the caller's listener, passing the dialog and 0 as
 * which. It does not dismiss the dialog itself.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.DialogInterface;
import android.view.View;

class ChatRoomPermissionPositiveListener implements View.OnClickListener {
    final ChatRoomPermissionDialog dialog;
    final DialogInterface.OnClickListener listener;

    ChatRoomPermissionPositiveListener(ChatRoomPermissionDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onClick(this.dialog, 0);
    }
}
