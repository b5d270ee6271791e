/*
 * Emits the cached profile for the presenter's userId from RelationUtils.getCachedProfileData and
 * then completes. A null profile gives onError with a NullPointerException. It differs from
 * ProfileSource only in reading cached rather than local profile data.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ProfileFallbackSource implements ObservableOnSubscribe<UserProfile>  {

    final ProfilePresenter2 presenter;

    ProfileFallbackSource(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<UserProfile> e) throws Exception{
        UserProfile profile = RelationUtils.getCachedProfileData( presenter.userId);
        if (profile != null && !e.isDisposed()) {
            e.onNext(profile);
            e.onComplete();
        } else if(! e.isDisposed()){
            e.onError(new NullPointerException());
        }
    }
}
