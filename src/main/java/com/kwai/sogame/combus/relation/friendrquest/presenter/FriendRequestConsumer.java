/*
 * Handles a reload of friend requests on their own: it stores the new list on the presenter and
 * rebuilds every row, using the recommendations already held.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

class FriendRequestConsumer implements Consumer<List<FriendRequest>> {
    final FriendRequestPresenter presenter;

    FriendRequestConsumer(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull List<FriendRequest> friendRequests) throws Exception {
        onFriendRequestsLoaded(friendRequests);
    }

    public void onFriendRequestsLoaded(@NonNull List<FriendRequest> results) throws Exception {
        presenter.friendRequests = results;
        // Offset 0 is passed here, as ItemsConsumer also does. RecommendConsumer instead passes
        // the row index where the recommendations start.
        presenter.showItems(presenter.buildItems(results, presenter.recommends), 0);
    }
}
