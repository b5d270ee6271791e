/*
 * On a failed friend-request reload, clears the stored requests and rebuilds the rows from the
 * held recommendations alone. The rebuilt list therefore has no request header and no request
 * rows.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class FriendRequestErrorConsumer implements Consumer<Throwable> {
    final FriendRequestPresenter presenter;

    FriendRequestErrorConsumer(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        onFriendRequestsError(throwable);
    }

    public void onFriendRequestsError(@NonNull Throwable e) throws Exception {
        presenter.friendRequests = null;
        presenter.showItems(presenter.buildItems(null, presenter.recommends), 0);
    }
}
