package com.kwai.sogame.combus.relation.profile.achievement;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.achievement.ui.AchievementTypePopup;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;

/**
 * Clicks of the rank page's header: back closes the page, the selector opens the rank type popup,
 * the own avatar opens the own profile.
 */
class RankClickListener implements View.OnClickListener {

    final UserAchievementRankActivity activity;

    RankClickListener(UserAchievementRankActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_achieverank_back:
                activity.finish();
                break;
            case R.id.txt_achieverank_selector:
                new AchievementTypePopup(activity).setListener(activity).showAt(view);
                break;
            case R.id.img_achieverank_myrank_avatar:
                MyProfileActivity.start(activity);
                break;
            default:
                break;
        }
    }
}
