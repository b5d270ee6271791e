/*
 * Observable source that loads a user's profile through RelationUtils with the flag set to true,
 * then emits it followed by completion.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileSubscribe implements ObservableOnSubscribe<UserProfile> {

    final MultiGamePresenter presenter;
    final long userId;

    ProfileSubscribe(MultiGamePresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<UserProfile> emitter) throws Exception {
        UserProfile profile = RelationUtils.getProfileData(userId, true);
        // Nothing is signalled after disposal. A null profile becomes an IllegalStateException
        // carrying the user id, so it reaches the subscriber's error path rather than its item
        // path.
        if(!emitter.isDisposed()){
            if (profile != null) {
                emitter.onNext(profile);
                emitter.onComplete();
            } else {
                emitter.onError(new IllegalStateException("request Profile error! userId:" + userId));
            }
        }
    }
}
