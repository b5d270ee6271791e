/*
 * Grows the profile view's cover image frame by frame. Each animated height is applied with a
 * width scaled to keep the cover's proportions, and the animation stops once the full cover height
 * is reached.
 */
package com.kwai.sogame.subbus.relation.profile;

import android.animation.ValueAnimator;

class CoverAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ProfileView profileView;

    CoverAnimatorListener(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // When the layout height already equals the target cover height, the animator is cancelled
        // and the frame leaves the size untouched.
        if (profileView.coverImage.getLayoutParams().height == profileView.coverHeight) {
            animation.cancel();
            return;
        }

        int height = (int) animation.getAnimatedValue();
        // Width keeps the coverWidth to coverHeight ratio. For example, with coverHeight 300,
        // coverWidth 600 and an animated height of 150, the width is 150/300*600 = 300.
        int width = (int) ((float) height / (float) profileView.coverHeight * profileView.coverWidth);
        profileView.coverImage.getLayoutParams().height = height;
        profileView.coverImage.getLayoutParams().width = width;
        profileView.coverImage.requestLayout();
    }
}
