/*
 * Click handler for the header's empty-state action: each click opens the add-friend screen from
 * the header view's context, passing 0 as the second argument.
 */
package com.kwai.sogame.combus.relation.friend;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;

class AddFriendClickListener extends SafeClickListener {

    final FriendsHeaderView header;

    AddFriendClickListener(FriendsHeaderView header) {
        this.header = header;
    }

    @Override
    public void onSafeClick(View view) {
        FriendAddActivity.start2(header.getContext(), 0);
    }
}
