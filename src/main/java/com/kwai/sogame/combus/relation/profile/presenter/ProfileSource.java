/*
 * Reads the locally stored profile for the presenter's userId in a blocking call through
 * RelationUtils.getLocalProfileData, emits it and then completes.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ProfileSource implements ObservableOnSubscribe<UserProfile> {

    final ProfilePresenter2 presenter;

    ProfileSource(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<UserProfile> e) throws Exception {
        UserProfile profile = RelationUtils.getLocalProfileData(presenter.userId);
        // A missing profile ends with a NullPointerException whose message is "profile is null".
        // Nothing is signalled once the emitter is disposed.
        if (profile != null && !e.isDisposed()) {
            e.onNext(profile);
            e.onComplete();
        } else if(! e.isDisposed()){
            e.onError(new NullPointerException("profile is null"));
        }
    }
}
