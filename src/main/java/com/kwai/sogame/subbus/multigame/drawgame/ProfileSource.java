/*
 * Observable source that fetches the opponent's profile, reading the fragment's oppositeUid at
 * subscribe time, and emits it once.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileSource implements ObservableOnSubscribe<SimpleProfile> {
    final OppositeChoiceWordFragment fragment;

    ProfileSource(OppositeChoiceWordFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<SimpleProfile> o) throws Exception {
        SimpleProfile profile = RelationUtils.getUserProfile(fragment.oppositeUid, true, true);
        // Nothing is emitted once the subscriber has disposed; a null profile becomes an
        // IllegalStateException, so the error consumer handles it.
        if (!o.isDisposed()) {
            if (profile != null) {
                o.onNext(profile);
                o.onComplete();
            } else {
                o.onError(new IllegalStateException("request Profile error!"));
            }
        }
    }
}
