/*
 * Observable source for the result fragment that reads cached user profiles for the given uids and
 * emits the list once, then completes.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class ResultProfileSource implements ObservableOnSubscribe<List<UserProfile>> {
    final DrawGameResultFragment fragment;
    final List profileIds;

    ResultProfileSource(DrawGameResultFragment fragment, List profileIds){
        this.fragment = fragment;
        this.profileIds = profileIds;
    }

    @Override
    public void subscribe(ObservableEmitter<List<UserProfile>> o) throws Exception {
        // This cache read runs on whatever thread the caller subscribes on.
        List<UserProfile> list = RelationUtils.getCachedProfileList(profileIds);
        // Nothing is emitted once the subscriber has disposed; a null list becomes an
        // IllegalStateException, so the error consumer runs instead.
        if (!o.isDisposed()) {
            if (list != null) {
                o.onNext(list);
                o.onComplete();
            } else {
                o.onError(new IllegalStateException("request Profile error!"));
            }
        }
    }
}
