/*
 * Click handler for one friend request row that hands its request to the adapter listener's
 * onFollow; as a SafeClickListener it receives clicks through onSafeClick.
 */
package com.kwai.sogame.combus.relation.friend.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;

class DeleteClickListener extends SafeClickListener {

    final WechatQQFansAdapter adapter;
    final FriendRequest request;

    DeleteClickListener(WechatQQFansAdapter adapter, FriendRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onSafeClick(View v) {
        // Without a listener the click is dropped.
        if (adapter.listener != null) {
            adapter.listener.onFollow(request);
        }
    }
}
