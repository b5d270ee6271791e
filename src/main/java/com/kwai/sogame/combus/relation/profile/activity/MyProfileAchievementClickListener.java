/*
 * Opens the achievement screen for the signed-in account when the own profile's achievement area
 * is tapped, using achievement data held by the activity's presenter.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.account.AccountManager;

class MyProfileAchievementClickListener extends SafeClickListener {

    final MyProfileActivity activity;

    MyProfileAchievementClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // A tap before the presenter exists or before its achievement data has loaded does
        // nothing.
        if (activity.profilePresenter != null && activity.profilePresenter.getAchievement() != null) {
            UserAchievementActivity.start(activity.getViewContext(), AccountManager.getInstance().getUserId(),
                    activity.profilePresenter.getAchievement());
        }
    }
}
