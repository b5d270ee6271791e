/*
 * When the preceding avatar animation ends, animates the avatar view back to full scale and
 * opacity over 500 ms and passes itself to a new AnimationLoadListener for the next stage; if the
 * animation is cancelled, it sets the same end values at once instead.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

/**
 * 动画监听者
 */
class AvatarScaleListener extends AnimatorListenerAdapter {

    final GameCenterAdapter adapter;
    final SogameDraweeView avatarView;
    final ImageConfig callback;

    AvatarScaleListener(GameCenterAdapter a, SogameDraweeView v, ImageConfig c) {
        adapter = a;
        avatarView = v;
        callback = c;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        avatarView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(500)
                .setListener(new AnimationLoadListener(this)).start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Jumping straight to the end values keeps a cancelled run from leaving the avatar shrunk
        // or faded.
        avatarView.setScaleX(1.0f);
        avatarView.setScaleY(1.0f);
        avatarView.setAlpha(1.0f);
    }
}
