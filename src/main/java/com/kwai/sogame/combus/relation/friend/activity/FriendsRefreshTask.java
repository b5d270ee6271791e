/*
 * Runnable that pushes the activity's current items, section positions and section keys into its
 * adapter and redraws the list. It then shows or hides the header's empty view depending on
 * whether any items exist.
 */
package com.kwai.sogame.combus.relation.friend.activity;

class FriendsRefreshTask implements Runnable {
    final FriendsActivity activity;

    FriendsRefreshTask(FriendsActivity ac) {
        this.activity = ac;
    }

    @Override
    public void run() {
        // Does nothing once the activity is finishing or while its adapter or list view is null,
        // so a run after teardown or before setup touches no views.
        if (!activity.isFinishing() && activity.adapter != null && activity.friendListView != null) {
            activity.adapter.setItems(activity.items);
            activity.adapter.setSectionPositions(activity.sectionPositions);
            activity.adapter.setSectionKeys(activity.sectionKeys);
            activity.adapter.notifyDataSetChanged();
            if (activity.headerView != null) {
                // Null and empty item lists both count as empty.
                if (activity.items == null || activity.items.isEmpty()){
                    activity.headerView.setEmptyViewVisible(true);
                } else {
                    activity.headerView.setEmptyViewVisible(false);
                }
            }
        }
    }
}
