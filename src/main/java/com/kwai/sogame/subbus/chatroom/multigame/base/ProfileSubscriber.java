/*
 * Loads one user's profile for BasePresenter.loadProfile when subscribed, emitting it and
 * completing, or failing with an IllegalStateException that names the user id when no profile
 * comes back.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileSubscriber implements ObservableOnSubscribe<UserProfile> {

    final BasePresenter presenter;

    final long userId;

    ProfileSubscriber(BasePresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<UserProfile> emitter) throws Exception {
        // Blocking lookup with the flag set to true; the presenter runs it on the io scheduler.
        UserProfile profile = RelationUtils.getProfileData(userId, true);
        // Nothing is signalled if the stream was disposed meanwhile.
        if (!emitter.isDisposed()) {
            if (profile != null) {
                emitter.onNext(profile);
                emitter.onComplete();
            } else {
                emitter.onError(new IllegalStateException("request Profile error! userId:" + userId));
            }
        }
    }
}
