/*
 * Finishes the achievement detail activity when the bound view is tapped; only a reference to that
 * activity is held.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class UserAchievementDetailBackClickListener extends SafeClickListener {

    final UserAchievementDetailActivity activity;

    UserAchievementDetailBackClickListener(UserAchievementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
