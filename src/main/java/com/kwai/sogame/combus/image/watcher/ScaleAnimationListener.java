/*
 * Balances the animatingCount increment made by animateScale: each way a scale animation can end,
 * completion or either kind of interruption, decrements it once, so scroll and pointer handling
 * resume.
 */
package com.kwai.sogame.combus.image.watcher;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

class ScaleAnimationListener implements SubsamplingScaleImageView.OnAnimationEventListener {

    final LargeImageItemView owner;

    ScaleAnimationListener(LargeImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.animatingCount--;
    }

    @Override
    public void onInterruptedByUser() {
        owner.animatingCount--;
    }

    @Override
    public void onInterruptedByNewAnim() {
        owner.animatingCount--;
    }
}
