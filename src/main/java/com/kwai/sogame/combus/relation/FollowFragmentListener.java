/*
 * Copies each follow count reported by FollowFragment into the activity's tab adapter, which
 * redraws the second tab's number.
 */
package com.kwai.sogame.combus.relation;

import com.kwai.sogame.combus.relation.follow.ui.FollowFragment;

class FollowFragmentListener implements FollowFragment.FollowCountListener {
    final LinkManActivity activity;

    FollowFragmentListener(LinkManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountUpdated(int count) {
        activity.tabAdapter.setFollowCount(count);
    }
}
