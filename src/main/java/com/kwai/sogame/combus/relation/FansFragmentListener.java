/*
 * Relays FansFragment callbacks into the activity's tab adapter: a reported total replaces the
 * fans number, and each removed user lowers it by one.
 */
package com.kwai.sogame.combus.relation;

import com.kwai.sogame.combus.relation.follow.ui.FansFragment;

class FansFragmentListener implements FansFragment.FansCountListener {
    final LinkManActivity activity;

    FansFragmentListener(LinkManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountUpdated(int count) {
        activity.tabAdapter.setFansCount(count);
    }

    @Override
    public void onUserRemoved() {
        // decreaseFansCount clamps at zero, so repeated removals never show a negative number.
        activity.tabAdapter.decreaseFansCount(1);
    }
}
