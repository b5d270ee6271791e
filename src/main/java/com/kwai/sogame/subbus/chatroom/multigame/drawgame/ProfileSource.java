/*
 * Observable source, run on the computation scheduler, that looks up one user's profile through
 * RelationUtils.findRelation. It emits the ProfileBrief once and completes, or fails with
 * IllegalStateException when the lookup returns null.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.subbus.relation.ProfileBrief;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileSource implements ObservableOnSubscribe<ProfileBrief> {

    final long userId;
    final ProfileLoader loader;

    ProfileSource(ProfileLoader loader, long userId) {
        this.loader = loader;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<ProfileBrief> e) throws Exception {
        ProfileBrief profileBrief = RelationUtils.findRelation(userId, true, true);
        // Nothing is emitted if the subscriber disposed while the lookup ran.
        if (!e.isDisposed()) {
            if (profileBrief != null) {
                e.onNext(profileBrief);
                e.onComplete();
            } else {
                e.onError(new IllegalStateException("request Profile error!"));
            }
        }
    }
}
