/*
 * Observable source for FollowListPresenter.loadRemote: it reads the follow ids from FollowManager
 * and fetches their FriendCreateInfo records, blocking on the subscribe thread.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.follow.FollowManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

import java.util.List;

class FollowListSource implements io.reactivex.ObservableOnSubscribe<List<FriendCreateInfo>> {
    final FollowListPresenter presenter;

    FollowListSource(FollowListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<FriendCreateInfo>> e) throws Exception {
        List<FriendCreateInfo> idFriends = FollowManager.getInstance().fetchFollowInfos(FollowManager.getInstance().getFollowIds());
        if (e.isDisposed()) {
            return;
        }
        // A null list completes without an item, so FollowListConsumer is not called and the view
        // keeps its local list only.
        if (idFriends != null) {
            e.onNext(idFriends);
        }
        e.onComplete();
    }
}
