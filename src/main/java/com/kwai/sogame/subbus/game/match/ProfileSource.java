/*
 * Reads the stored profile for userId through RelationUtils.getStoredProfileData when subscribed.
 * It emits the profile and completes only when one is found.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileSource implements ObservableOnSubscribe<UserProfile> {
    final GameResultPresenter presenter;
    final long userId;

    ProfileSource(GameResultPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<UserProfile> emitter) throws Exception {
        UserProfile profile = RelationUtils.getStoredProfileData(userId);
        // When nothing is stored, the stream neither emits nor completes. ProfileConsumer then
        // never runs, and no error reaches the subscriber.
        if (profile != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(profile);
                emitter.onComplete();
            }
        }
    }
}
