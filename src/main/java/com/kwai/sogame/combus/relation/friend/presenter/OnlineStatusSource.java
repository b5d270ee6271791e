/*
 * Fetches medal data for the current friend ids when subscribed and emits it once, to feed
 * FriendPresenter's online status map.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class OnlineStatusSource implements ObservableOnSubscribe<List<UserMedalData>> {

    final FriendPresenter presenter;

    OnlineStatusSource(FriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<UserMedalData>> e) throws Exception {
        // Friend ids are read at subscription time on the io scheduler, so they reflect the friend
        // set at that moment, not when refresh() was called.
        List<UserMedalData> datas = RelationManager.getInstance().fetchMedals(FriendManager.getInstance().getFriendIds());
        // A null or empty result completes the stream with no item, so showOnlineStatusMap is not
        // called.
        if (datas != null && !datas.isEmpty()) {
            e.onNext(datas);
        }
        e.onComplete();
    }

}
