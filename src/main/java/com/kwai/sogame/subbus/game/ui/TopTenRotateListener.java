/*
 * Rotation update listener that adds the animated angle to each visible ring's base angle and
 * turns the game ring by the same angle.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ValueAnimator;
import android.view.View;

class TopTenRotateListener implements ValueAnimator.AnimatorUpdateListener {

    final GameTop10Activity activity;

    TopTenRotateListener(GameTop10Activity context) {
        activity = context;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, and both arrays need at least ten entries.
        int angle = (int) valueAnimator.getAnimatedValue();
        for (int i = 0; i < 10; i++) {
            if (activity.avatarRingViews[i].getVisibility() == View.VISIBLE) {
                activity.avatarRingViews[i].setRotation(activity.ringAngles[i] + angle);
            }
        }
        activity.gameAvatarRingView.setRotation(angle);
    }

}
