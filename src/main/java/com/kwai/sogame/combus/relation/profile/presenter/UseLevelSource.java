/*
 * Fetches the UserLevel for the userId given at construction rather than the presenter's own
 * userId, emits it and then completes.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.UserLevel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UseLevelSource implements ObservableOnSubscribe<UserLevel>{

    final ProfilePresenter2 presenter;

    final long userId;

    UseLevelSource(ProfilePresenter2 presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<UserLevel> e) throws Exception {
        PbResult<UserLevel> getUserLevel = ProfileBiz.getUserLevel(userId);
        // A null, failed or data-less result becomes a RuntimeException error. Nothing is
        // signalled once the emitter is disposed.
        if (! e.isDisposed()) {
            if (getUserLevel != null && getUserLevel.isSuccess() && getUserLevel.getData() != null) {
                e.onNext(getUserLevel.getData());
                e.onComplete();
            } else {
                e.onError(new RuntimeException("getUseLevel fail!"));
            }
        }
    }
}
