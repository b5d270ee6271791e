/*
 * Click handler that opens the add-friend screen from the conversation fragment's host activity,
 * passing 0 as the second argument to start2.
 */
package com.kwai.sogame.subbus.chat;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;

class AddFriendClickListener extends SafeClickListener {
    final ConversationFragment fragment;

    AddFriendClickListener(ConversationFragment f) {
        fragment = f;
    }

    @Override
    public void onSafeClick(View v) {
        FriendAddActivity.start2(fragment.getActivity(), 0);
    }
}
