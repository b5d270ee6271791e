/*
 * Turns the cached friend array from FriendsLoadSource into a map keyed by uid and hands it to
 * FriendPresenter's view on the main thread.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.friend.data.Friend;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

class FriendMapConsumer implements Consumer<Friend[]> {

    final FriendPresenter presenter;

    FriendMapConsumer(FriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Friend[] friends) throws Exception {
        handleFriends(friends);
    }

    public void handleFriends(@NonNull Friend[] friends) throws Exception {
        if (friends != null) {
            // The map is sized to the array length. If two friends share a uid, the later one in
            // the array wins.
            Map<Long, Friend> friendMap = new HashMap<>(friends.length);
            for (Friend friend : friends) {
                friendMap.put(friend.getUid(), friend);
            }

            // The view is checked after the map is built, since it may have gone away while the
            // load was running.
            if (presenter.isViewAttached()) {
                presenter.viewRef.get().showFriendMap(friendMap);
            }
        }
    }

}
