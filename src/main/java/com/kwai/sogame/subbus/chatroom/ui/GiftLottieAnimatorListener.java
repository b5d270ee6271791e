package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Detaches itself from the big-gift Lottie view when that gift's animation (images under
 * assetsFolder) ends, so the listeners of earlier gifts do not pile up on the shared view.
 */
class GiftLottieAnimatorListener extends AnimatorListenerAdapter {

    final ChatRoomView chatRoomView;
    final String assetsFolder;

    GiftLottieAnimatorListener(ChatRoomView chatRoomView, String assetsFolder) {
        this.chatRoomView = chatRoomView;
        this.assetsFolder = assetsFolder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (chatRoomView.giftLottieView != null) {
            chatRoomView.giftLottieView.removeAnimatorListener(this);
        }
    }
}
