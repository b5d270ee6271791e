/*
 * Click handler for a result row's add-friend button; it passes the row's user id to the static
 * add-friend listener that WhoSpyGameResultAdapter holds.
 */
package com.kwai.sogame.subbus.multigame.whospy.adapter;

import android.view.View;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

class AddFriendClickListener implements View.OnClickListener{

    final UserProfile userInfo;
    final WhoSpyGameResultAdapter adapter;

    AddFriendClickListener(WhoSpyGameResultAdapter adapter, UserProfile userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override public void onClick(View v) {
        // bindUser can attach this listener to a row whose profile is null, so this check makes
        // such a click do nothing.
        if(null != userInfo){
            WhoSpyGameResultAdapter.addFriendListener.onAddFriend(userInfo.getUid());
        }
    }
}
