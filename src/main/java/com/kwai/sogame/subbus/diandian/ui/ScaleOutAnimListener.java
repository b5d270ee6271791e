/*
 * Watches the avatar scale-out started through a TextSwapListener: it puts the owner's text on the
 * avatar view as the animation starts and clears the host's animating flag when it stops.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScaleOutAnimListener extends AnimatorListenerAdapter {

    final TextSwapListener owner;

    ScaleOutAnimListener(TextSwapListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.host.avatarView.setSmallImage(owner.text);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel also puts scale and alpha back to 1, so the avatar is not left shrunk or faded
        // midway.
        owner.host.animating = false;
        owner.host.avatarView.setScaleX(1);
        owner.host.avatarView.setScaleY(1);
        owner.host.avatarView.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.host.animating = false;
    }
}
