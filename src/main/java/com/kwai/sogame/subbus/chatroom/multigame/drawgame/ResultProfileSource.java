/*
 * Rx source that looks up the cached profiles of the result fragment's user ids through
 * RelationUtils and emits them once before completing. A null lookup becomes an
 * IllegalStateException error, and nothing is emitted after disposal.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ResultProfileSource implements ObservableOnSubscribe<List<UserProfile>> {
    final ChatDrawGameResultFragment fragment;
    final List userIds;

    ResultProfileSource(ChatDrawGameResultFragment fragment, List userIds) {
        this.fragment = fragment;
        this.userIds = userIds;
    }

    @Override
    public void subscribe(ObservableEmitter<List<UserProfile>> e) throws Exception {
        List<UserProfile> profiles = RelationUtils.getCachedProfileList(userIds);
        if (!e.isDisposed()) {
            if (profiles != null) {
                e.onNext(profiles);
                e.onComplete();
            } else {
                e.onError(new IllegalStateException("request Profile error!"));
            }
        }
    }
}
