/*
 * Callback for the outcome of a gift payment choice. On success, onPayChoice flies the chosen
 * tray's gift to its receiver, clears and hides that tray, and stops the current big-gift
 * animation before asking the manager for the next gift. On failure it resumes that animation.
 * onPayChoiceFlag forwards the result to the manager at once on success, or 650 ms later on
 * failure.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.net.Uri;
import android.view.View;

import com.kwai.sogame.subbus.chatroom.ChatRoomCallback;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;

class ChatRoomViewListener implements ChatRoomCallback {
    final ChatRoomView chatRoomView;

    ChatRoomViewListener(ChatRoomView chatRoomView) {
        this.chatRoomView = chatRoomView;
    }

    @Override
    public void onPayChoice(final int index, final boolean successful, final ChatRoomGift info) {
        // Posting to the view runs the whole body on the view's UI thread, where view changes are
        // allowed. The final parameters are captured for the Runnable.
        this.chatRoomView.post(new Runnable() {
            public void run() {
                if (successful) {
                    ChatRoomTrayView trayView;
                    // Index 1 picks tray 1, and any other index, including 0, picks tray 2. A
                    // missing tray is skipped below.
                    if (1 == index) {
                        trayView = ChatRoomViewListener.this.chatRoomView.trayViews.get(1);
                    } else {
                        trayView = ChatRoomViewListener.this.chatRoomView.trayViews.get(2);
                    }
                    if (trayView != null) {
                        // The fly animation starts at the tray's gift left and top, and it needs
                        // both the gift info and its gift. Without them the tray is only cleared.
                        if (!(trayView.getGiftInfo() == null || trayView.getGiftInfo().getGift() == null)) {
                            ChatRoomViewListener.this.chatRoomView.playGiftFlyAnimation(trayView.getGiftLeft(), trayView.getTop(), trayView.getGiftInfo().getGift().iconUrl, trayView.getGiftInfo().getReceiverId());
                        }
                        // The tray is hidden and also gives up its layout space.
                        trayView.setVisibility(View.GONE);
                        trayView.bindGift(index, null);
                    }
                    if (info != null) {
                        // Only Lottie and webp gifts have an animation to cancel; any other type
                        // falls through empty.
                        if (info.isLottie()) {
                            if (ChatRoomViewListener.this.chatRoomView.giftLottieView != null) {
                                ChatRoomViewListener.this.chatRoomView.giftLottieView.cancelAnimation();
                            }
                        } else if (!info.isWebp()) {
                        } else {
                            if (ChatRoomViewListener.this.chatRoomView.webpGiftView != null) {
                                ChatRoomViewListener.this.chatRoomView.webpGiftView.cancelAnimation2();
                            }
                        }
                    }
                    // This runs in order: first the tray for this index, then handleGetGift with
                    // the pending key and null gift info.
                    ChatRoomViewListener.this.chatRoomView.showTrayForPosition(index);
                    ChatRoomManager.getInstance().handleGetGift(index, ChatRoomViewListener.this.chatRoomView.pendingGiftKey, null);
                } else if (info != null) {
                    if (info.isLottie()) {
                        if (ChatRoomViewListener.this.chatRoomView.giftLottieView != null) {
                            ChatRoomViewListener.this.chatRoomView.giftLottieView.playAnimation();
                        }
                    } else if (!info.isWebp()) {
                    } else {
                        if (ChatRoomViewListener.this.chatRoomView.webpGiftView != null) {
                            ChatRoomViewListener.this.chatRoomView.webpGiftView.playAnimation2(Uri.parse(info.getAnimationPath()), ChatRoomViewListener.this.chatRoomView.bigGiftListener);
                        }
                    }
                }
            }
        });
    }

    /**
     * The delayed call reads pendingGiftKey when it runs, not when it was scheduled. So a key
     * changed within those 650 ms is the one sent.
     */
    @Override
    public void onPayChoiceFlag(final boolean success, final int index, final ChatRoomGift info) {
        if (success) {
            ChatRoomManager.getInstance().handleGetGift(index, this.chatRoomView.pendingGiftKey, info);
            return;
        }
        this.chatRoomView.postDelayed(new Runnable() {
            public void run() {
                ChatRoomManager.getInstance().handleGetGift(index, ChatRoomViewListener.this.chatRoomView.pendingGiftKey, info);
            }
        }, 650);
    }
}
