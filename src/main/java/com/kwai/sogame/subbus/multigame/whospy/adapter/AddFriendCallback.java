/*
 * Wraps the user id of an add-friend request in an AddFriendRunnable and submits it through
 * ThreadPools.executeLong.
 */
package com.kwai.sogame.subbus.multigame.whospy.adapter;

import com.kwai.chat.components.clogic.async.ThreadPools;

final class AddFriendCallback implements WhoSpyGameResultAdapter.OnAddFriendListener {

    @Override public void onAddFriend(long userId) {
        ThreadPools.executeLong(new AddFriendRunnable(this,userId));
    }

}
