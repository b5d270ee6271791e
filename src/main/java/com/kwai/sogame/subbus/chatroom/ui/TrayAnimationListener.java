/*
 * Reports the index and gift captured at construction to the tray view's listener when a tray
 * animation ends. Start, repeat and cancel do nothing.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.Animator;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;

class TrayAnimationListener implements Animator.AnimatorListener {

    final ChatRoomTrayView trayView;
    final int index;
    final ChatRoomGift gift;

    TrayAnimationListener(ChatRoomTrayView trayView, int index, ChatRoomGift gift) {
        this.trayView = trayView;
        this.index = index;
        this.gift = gift;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation still reports
        // the gift.
        if (trayView.listener != null) {
            trayView.listener.onGiftChanged(index, gift);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
