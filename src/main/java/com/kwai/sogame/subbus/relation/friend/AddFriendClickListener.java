/*
 * Opens FriendAddActivity from the header view's context when the title action is clicked.
 * FriendsHeaderView uses it for its empty view's add-friend button.
 */
package com.kwai.sogame.subbus.relation.friend;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.relation.friendrquest.activity.FriendAddActivity;

class AddFriendClickListener extends TitleClickListener {
    final FriendsHeaderView headerView;

    AddFriendClickListener(FriendsHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onViewClick(View view) {
        FriendAddActivity.start(headerView.getContext());
    }
}
