/*
 * Handles the floating window's close button: it leaves the room shown in the window, when one is
 * set, and then removes the window.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

class ChatRoomFloatCloseListener implements View.OnClickListener {
    final ChatRoomFloatWindowView view;

    ChatRoomFloatCloseListener(ChatRoomFloatWindowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_chatroom_float_close) {
            // currentData is shared static state; when it is null there is no room to leave, but
            // the window is still dismissed.
            if (ChatRoomFloatWindowView.currentData != null) {
                ChatRoomManager.getInstance().leaveRoomIfCurrent(ChatRoomFloatWindowView.currentData.getRoomId());
            }
            ChatRoomFloatWindowView.dismiss();
        }
    }
}
