/*
 * Handles clicks on the title bar's right-hand text in LinkManActivity; each click opens
 * FriendAddActivity through start2 with the argument 2.
 */
package com.kwai.sogame.combus.relation;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;

class AddFriendClickListener extends SafeClickListener {
    final LinkManActivity activity;

    AddFriendClickListener(LinkManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        FriendAddActivity.start2(activity, 2);
    }
}
