/*
 * A confirmed single tap inside the floating window reopens its room, passing the avatar position
 * and close size to the manager. Double taps are ignored.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

class ChatRoomFloatTapListener implements GestureDetector.OnDoubleTapListener {
    final ChatRoomFloatWindowView view;

    ChatRoomFloatTapListener(ChatRoomFloatWindowView view) {
        this.view = view;
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The detector confirms a single tap only after the double-tap timeout passes, and taps
        // outside the window return false.
        if (this.view.isInside(e.getX(), e.getY())) {
            ChatRoomManager.getInstance().enterRoomWithPosition(ChatRoomFloatWindowView.currentData.getRoomId(), ChatRoomFloatWindowView.getAvatarX(), ChatRoomFloatWindowView.getAvatarY(), ChatRoomFloatWindowView.getCloseSize());
            return true;
        }
        return false;
    }
}
