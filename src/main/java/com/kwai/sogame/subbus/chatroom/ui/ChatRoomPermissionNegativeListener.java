/*
 * Forwards a click on the negative button to the caller's listener, passing the dialog and 1 as
 * which. It does not dismiss the dialog itself.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.DialogInterface;
import android.view.View;

class ChatRoomPermissionNegativeListener implements View.OnClickListener {
    final ChatRoomPermissionDialog dialog;
    final DialogInterface.OnClickListener listener;

    ChatRoomPermissionNegativeListener(ChatRoomPermissionDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onClick(this.dialog, 1);
    }
}
