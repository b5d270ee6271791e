/*
 * Click handler for one friend request row; it forwards its request to the adapter listener's
 * onItemClick.
 */
package com.kwai.sogame.combus.relation.friend.adapter;

import android.view.View;

import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;

class AddFriendClickListener implements View.OnClickListener {

    final WechatQQFansAdapter adapter;
    final FriendRequest request;

    AddFriendClickListener(WechatQQFansAdapter adapter, FriendRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time; with none set, the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(request);
        }
    }
}
