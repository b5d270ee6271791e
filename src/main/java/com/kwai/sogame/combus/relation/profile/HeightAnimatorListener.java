/*
 * Resizes the ProfileView cover image on each animation frame, setting its height to the animated
 * value and its width in the same proportion of the screen width.
 */
package com.kwai.sogame.combus.relation.profile;

import android.animation.ValueAnimator;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ProfileView profileView;

    HeightAnimatorListener(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Once the height already equals coverHeight, the animation is cancelled instead of
        // resized again.
        if (profileView.coverImage.getLayoutParams().height == profileView.coverHeight) {
            valueAnimator.cancel();
        } else {
            int animatedValue = (int) valueAnimator.getAnimatedValue();
            // Width keeps the cover's aspect: with coverHeight 600 and screenWidth 1080, an
            // animated 300 gives 540.
            int width = (int) (((float) animatedValue / profileView.coverHeight) * profileView.screenWidth);
            profileView.coverImage.getLayoutParams().height = animatedValue;
            profileView.coverImage.getLayoutParams().width = width;
            profileView.coverImage.requestLayout();
        }
    }
}
