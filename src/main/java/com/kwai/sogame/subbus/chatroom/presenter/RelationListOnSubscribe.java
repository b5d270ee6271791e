/*
 * Reads the profiles for the given uids from local data through
 * RelationUtils.getLocalProfileDataList and emits them as one value, or an error when the call
 * returns null.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RelationListOnSubscribe implements ObservableOnSubscribe<List<UserProfile>> {
    RelationListOnSubscribe(ChatRoomPresenter2 presenter, List uids) {
        this.presenter = presenter;
        this.uids = uids;
    }

    @Override
    public void subscribe(ObservableEmitter<List<UserProfile>> e) throws Exception {
        List<UserProfile> result = RelationUtils.getLocalProfileDataList(uids);
        if (!e.isDisposed()) {
            // A non-null list is emitted as is, even when empty; null becomes a bare Throwable, so
            // the subscriber's error path can start a fallback load.
            if (result != null) {
                e.onNext(result);
                e.onComplete();
            } else {
                e.onError(new Throwable());
            }
        }
    }

    final ChatRoomPresenter2 presenter;
    final List uids;
}
