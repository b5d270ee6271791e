/*
 * When an indicator tab is selected, moves the detail activity's ViewPager to the same position;
 * the previous position is ignored.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

class UserAchievementTabClickListener implements com.shizhefei.view.indicator.Indicator.OnItemSelectedListener {

    final UserAchievementDetailActivity activity;

    UserAchievementTabClickListener(UserAchievementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, int position, int prePosition) {
        activity.viewPager.setCurrentItem(position);
    }
}
