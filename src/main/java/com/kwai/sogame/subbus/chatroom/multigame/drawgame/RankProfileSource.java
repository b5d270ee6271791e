/*
 * Observable source, run on the computation scheduler, that fetches cached profiles for all ranked
 * user ids in a single RelationUtils.getCachedProfileList call. A non-null list is emitted once,
 * followed by completion; a null result becomes an IllegalStateException that reaches
 * RankErrorConsumer.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RankProfileSource implements ObservableOnSubscribe<ArrayList<UserProfile>> {

    final GameOverDialog dialog;
    final List userIds;

    RankProfileSource(GameOverDialog dialog, List userIds) {
        this.dialog = dialog;
        this.userIds = userIds;
    }

    @Override
    public void subscribe(ObservableEmitter<ArrayList<UserProfile>> e) throws Exception {
        ArrayList<UserProfile> profiles = RelationUtils.getCachedProfileList(userIds);
        // Skips emitting if the subscription was disposed during the lookup, for example after the
        // activity was destroyed.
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
