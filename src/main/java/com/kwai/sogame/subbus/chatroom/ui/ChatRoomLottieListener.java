/*
 * Once a gift's Lottie composition loads, it plays in the chat room's gift view with an end
 * listener that carries the gift's index and info.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;

class ChatRoomLottieListener implements OnCompositionLoadedListener {
    final ChatRoomView view;
    final int index;
    final ChatRoomGift info;

    ChatRoomLottieListener(ChatRoomView view, int index, ChatRoomGift info) {
        this.view = view;
        this.index = index;
        this.info = info;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // Loading is asynchronous and the gift view may be gone by then; returning early avoids a
        // null dereference.
        if(this.view.giftLottieView == null) {
            return;
        }
        this.view.giftLottieView.setComposition(composition);
        // Cancelling first stops any animation still running before the new one starts.
        this.view.giftLottieView.cancelAnimation();
        this.view.giftLottieView.addAnimatorListener(this.view.new GiftAnimationEndListener(this.index, this.info));
        this.view.giftLottieView.playAnimation();
    }
}
