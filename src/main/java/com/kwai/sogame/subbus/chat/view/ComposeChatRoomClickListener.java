/*
 * On click, passes the view's onlineStatus.roomId to the listener's onNameMissing when a listener
 * is set, so onlineStatus must be non-null at that point.
 */
package com.kwai.sogame.subbus.chat.view;

import android.view.View;

class ComposeChatRoomClickListener implements View.OnClickListener {
    final ComposeChatRoomView composeChatRoomView;

    ComposeChatRoomClickListener(ComposeChatRoomView composeChatRoomView) {
        this.composeChatRoomView = composeChatRoomView;
    }

    @Override
    public void onClick(View v) {
        if (this.composeChatRoomView.listener != null) {
            this.composeChatRoomView.listener.onNameMissing(this.composeChatRoomView.onlineStatus.roomId);
        }
    }
}
