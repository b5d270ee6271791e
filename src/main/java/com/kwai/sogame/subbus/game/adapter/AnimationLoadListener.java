/*
 * Ties an avatar animation to its image: when the animation starts, the holder's image callback is
 * bound to the avatar view through FrescoImageWorker.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.kwai.sogame.combus.fresco.FrescoImageWorker;

class AnimationLoadListener extends AnimatorListenerAdapter {

    final AvatarScaleListener holder;

    AnimationLoadListener(AvatarScaleListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        FrescoImageWorker.bindImage(holder.callback, holder.avatarView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation can stop partway, so scale and alpha go back to the unscaled,
        // fully opaque state instead of staying mid-animation.
        holder.avatarView.setScaleX(1.0f);
        holder.avatarView.setScaleY(1.0f);
        holder.avatarView.setAlpha(1.0f);
    }
}
