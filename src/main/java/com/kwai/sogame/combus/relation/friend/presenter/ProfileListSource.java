/*
 * Fetches creation info for every current friend id when subscribed and emits the list once, to
 * feed FriendPresenter's profile map.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class ProfileListSource implements ObservableOnSubscribe<List<FriendCreateInfo>> {

    final FriendPresenter presenter;

    ProfileListSource(FriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<FriendCreateInfo>> e) throws Exception {
        List<FriendCreateInfo> infos =
                FriendManager.getInstance().fetchUserInfos(FriendManager.getInstance().getFriendIds());
        // Once the subscriber has disposed, neither the list nor the completion is sent.
        if (!e.isDisposed()) {
            // A null list completes with no item, so ProfileMapConsumer does not run and
            // showProfileMap is not called.
            if (infos != null) {
                e.onNext(infos);
            }
            e.onComplete();
        }
    }

}
