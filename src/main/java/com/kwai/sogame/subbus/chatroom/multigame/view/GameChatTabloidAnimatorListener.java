/*
 * Switches a GameChatTabloidView's visibility around an animation. A showing animation makes the
 * view visible when it starts, and a hiding animation sets it GONE when it ends.
 */
package com.kwai.sogame.subbus.chatroom.multigame.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GameChatTabloidAnimatorListener extends AnimatorListenerAdapter {

    final GameChatTabloidView view;
    /**
     * True for a show animation, false for a hide animation.
     */
    final boolean visible;

    GameChatTabloidAnimatorListener(GameChatTabloidView This, boolean v) {
        view = This;
        visible = v;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible) {
            view.setVisibility(View.GONE);
        }
    }
}
