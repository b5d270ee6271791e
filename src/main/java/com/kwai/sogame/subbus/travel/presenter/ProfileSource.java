/*
 * Fetches a user's profile through RelationUtils.getProfileData with true as its second argument,
 * emits it and completes the stream. A null profile becomes an IllegalStateException.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileSource implements ObservableOnSubscribe<UserProfile> {

    final TravelAlbumPresenter presenter;
    final long userId;
    ProfileSource(TravelAlbumPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<UserProfile> e) throws Exception {
        UserProfile profile = RelationUtils.getProfileData(userId, true);
        // The disposal check wraps both branches, so a disposed subscriber gets neither the
        // profile nor the error.
        if (!e.isDisposed()) {
            if (profile != null) {
                e.onNext(profile);
                e.onComplete();
            } else {
                e.onError(new IllegalStateException("can't fetch Profile"));
            }
        }
    }
}
