/*
 * Emits the cached profiles for the given uids from RelationUtils.getCachedProfileList as one
 * value, then completes.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FollowListOnSubscribe implements ObservableOnSubscribe<List<UserProfile>> {
    FollowListOnSubscribe(ChatRoomPresenter2 presenter, List uids) {
        this.presenter = presenter;
        this.uids = uids;
    }

    @Override
    public void subscribe(ObservableEmitter<List<UserProfile>> e) throws Exception {
        List<UserProfile> result = RelationUtils.getCachedProfileList(uids);
        // A null list or a disposed emitter ends subscribe with no signal, so in that case the
        // subscriber never gets onComplete or onError.
        if(!e.isDisposed() && result != null) {
            e.onNext(result);
            e.onComplete();
        }
    }

    final ChatRoomPresenter2 presenter;
    final List uids;
}
