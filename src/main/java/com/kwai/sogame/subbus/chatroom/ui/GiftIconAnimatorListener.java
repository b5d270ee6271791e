package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.kwai.sogame.combus.fresco.SogameDraweeView;

/**
 * Removes the flying gift icon from the room view once it has shrunk away at its receiver.
 */
class GiftIconAnimatorListener extends AnimatorListenerAdapter {

    final ChatRoomView chatRoomView;
    final SogameDraweeView view;

    GiftIconAnimatorListener(ChatRoomView chatRoomView, SogameDraweeView view) {
        this.chatRoomView = chatRoomView;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chatRoomView.removeView(view);
    }
}
