/*
 * Opens the achievement screen for the viewed user, named by the activity's userId, using
 * achievement data the presenter already holds.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class UserProfileAchievementClickListener extends SafeClickListener {

    final UserProfileActivity activity;

    UserProfileAchievementClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // Ignored until the presenter and its achievement data exist.
        if (activity.profilePresenter != null && activity.profilePresenter.getAchievement() != null) {
            // The own-profile listener uses the signed-in account id; this one uses the id of the
            // profile being shown.
            UserAchievementActivity.start(activity.getViewContext(), activity.userId, activity.profilePresenter.getAchievement());
        }
    }
}
