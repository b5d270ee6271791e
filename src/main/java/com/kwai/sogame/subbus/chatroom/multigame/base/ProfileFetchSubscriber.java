/*
 * Observable source that loads one user's profile through RelationUtils.getProfileData, with its
 * flag set to true. A non-null profile is emitted and then completes. A null profile fails with an
 * exception that names the user id.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileFetchSubscriber implements ObservableOnSubscribe<UserProfile> {

    final BaseMultiGameUserPresenter presenter;
    final long userId;

    ProfileFetchSubscriber(BaseMultiGameUserPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<UserProfile> emitter) throws Exception {
        UserProfile userProfile = RelationUtils.getProfileData(userId, true);

        // Emits nothing once disposed, so a view whose lifecycle has ended gets no late callback.
        if (!emitter.isDisposed()) {
            if (userProfile != null) {
                emitter.onNext(userProfile);
                emitter.onComplete();
            } else {
                // This error reaches the presenter's error consumer instead of the profile
                // consumer.
                emitter.onError(new IllegalStateException("request Profile error! userId:" + userId));
            }
        }
    }
}
