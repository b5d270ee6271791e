/*
 * Click handler for one friend request row that hands its request to the adapter listener's
 * onSendMessage; as a SafeClickListener it receives clicks through onSafeClick.
 */
package com.kwai.sogame.combus.relation.friend.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;

class IgnoreClickListener extends SafeClickListener {

    final WechatQQFansAdapter adapter;
    final FriendRequest request;

    IgnoreClickListener(WechatQQFansAdapter adapter, FriendRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onSafeClick(View v) {
        // The listener is read at click time; without one the click is dropped.
        if (adapter.listener != null) {
            adapter.listener.onSendMessage(request);
        }
    }
}
