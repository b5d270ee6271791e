/*
 * Rx consumer that passes a loaded friend list to the presenter's view, and does nothing while the
 * view is null.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.relation.friend.data.FriendInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class FriendListConsumer implements Consumer {

    final GameHomePresenter2 presenter;

    FriendListConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Unchecked cast: the upstream must emit a List of FriendInfo, such as the output of
        // OnlineFriendMapper.
        List<FriendInfo> result = (List<FriendInfo>) o;
        handleFriends(result);
    }

    public void handleFriends(List<FriendInfo> friends) throws Exception {
        // Unlike the other view consumers, this one guards against a detached view.
        if (presenter.view != null) {
            presenter.view.onFriendsLoaded(friends);
        }
    }
}
