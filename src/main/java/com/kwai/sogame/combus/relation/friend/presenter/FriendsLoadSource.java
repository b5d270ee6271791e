/*
 * Emits the cached friend array once for FriendPresenter.loadFriendMap. If the cache is null or
 * empty, it completes with no item.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.friend.api.FriendApi;
import com.kwai.sogame.combus.relation.friend.data.Friend;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class FriendsLoadSource implements ObservableOnSubscribe<Friend[]> {

    final FriendPresenter presenter;

    FriendsLoadSource(FriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Friend[]> e) throws Exception {
        Friend[] friends = FriendApi.getCachedFriends();
        // An empty array is not emitted, so FriendMapConsumer does not run and showFriendMap is
        // not called for that load.
        if (friends != null && friends.length > 0) {
            e.onNext(friends);
        }

        e.onComplete();
    }

}
