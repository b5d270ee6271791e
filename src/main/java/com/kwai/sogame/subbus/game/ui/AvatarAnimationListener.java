/*
 * Animation update listener that, on a frame whose value is zero, gives the activity's
 * other-player avatar the given padding, passes the profile's display name to setSmallImage and
 * starts a horizontal scale-in.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.Profile;

class AvatarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final GameMatchUserActivity activity;
    final int padding;
    final Profile profile;

    AvatarAnimationListener(GameMatchUserActivity activity, int padding, Profile profile) {
        this.activity = activity;
        this.padding = padding;
        this.profile = profile;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        // Only a frame whose animated value is exactly 0 does anything. getAnimatedValue() is cast
        // to float, so the animator must produce Float values or this throws ClassCastException.
        if (progress == 0) {
            activity.otherAvatar.setPadding(padding, padding, padding, padding);
            activity.otherAvatar.setSmallImage(RelationUtils.getDisplayName(profile.getProfileCore()));
            ObjectAnimator.ofFloat(activity.otherAvatar, "ScaleX", 0, 1).start();
        }
    }
}
