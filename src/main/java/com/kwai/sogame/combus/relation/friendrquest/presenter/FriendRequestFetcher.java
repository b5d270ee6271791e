/*
 * Loads all friend requests through a blocking helper call and emits them as one list, followed by
 * completion. It is the first source of the zip in loadData and the only source of
 * loadFriendRequests. An exception thrown by the helper reaches the subscriber's error handler.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.relation.friendrquest.FriendRequestHelper;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class FriendRequestFetcher implements ObservableOnSubscribe<List<FriendRequest>> {
    final FriendRequestPresenter presenter;

    FriendRequestFetcher(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<FriendRequest>> emitter) throws Exception {
        List<FriendRequest> requests = FriendRequestHelper.getAllFriendRequests();
        // The list is dropped if the subscriber was disposed during the load.
        if (!emitter.isDisposed()) {
            emitter.onNext(requests);
            emitter.onComplete();
        }
    }
}
