/*
 * Runs on each frame of a value animation, and only when the animated value is exactly 0 does it
 * act. It pads the opponent avatar, sets the avatar's relation from the user's uid, and starts a
 * horizontal scale-in of that avatar from 0 to 1.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.kwai.sogame.subbus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

class AvatarScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final GameMatchUserActivity activity;
    final int padding;
    final UserProfile userData;

    AvatarScaleUpdateListener(GameMatchUserActivity activity, int padding, UserProfile userData) {
        this.activity = activity;
        this.padding = padding;
        this.userData = userData;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // The float comparison is exact, so this block runs only on a frame whose value is exactly
        // 0.
        if (value == 0) {
            activity.otherAvatar.setPadding(padding, padding, padding, padding);
            activity.otherAvatar.setRelation(RelationUtils.getRelation(userData.getCoreProfile().getUid()));
            ObjectAnimator.ofFloat(activity.otherAvatar, "ScaleX", 0.0f, 1.0f)
                    .start();
        }
    }
}
