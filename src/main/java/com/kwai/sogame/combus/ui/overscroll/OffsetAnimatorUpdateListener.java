/*
 * Applies each frame of the over-scroll reset animation to the layout's shared offset and reports
 * it to the callback, as long as the callback keeps asking for updates.
 */
package com.kwai.sogame.combus.ui.overscroll;

import android.animation.ValueAnimator;

class OffsetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OverScrollViewLayout layout;

    OffsetAnimatorUpdateListener(OverScrollViewLayout mLayout) {
        layout = mLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.overScrollOffset = (Integer) animation.getAnimatedValue();
        if (layout.callback != null && layout.callbackActive) {
            // The callback's return value decides whether any further frames are reported.
            layout.callbackActive = layout.callback.onOverScrollUpdated(layout.overScrollOffset, layout.topOverScrollDistance, layout.isNestedScrolling());
        }
    }

}
