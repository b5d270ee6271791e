package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Removes the bloom animation shown at the gift receiver from the room view once it has played.
 */
class BloomAnimatorListener extends AnimatorListenerAdapter {

    final ChatRoomView chatRoomView;
    final LottieAnimationView view;

    BloomAnimatorListener(ChatRoomView chatRoomView, LottieAnimationView view) {
        this.chatRoomView = chatRoomView;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chatRoomView.removeView(view);
    }
}
