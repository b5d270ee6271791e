/*
 * Observable source that loads a user profile through RelationUtils and emits it once, then
 * completes. If the profile is null or the subscriber has disposed, it emits neither a value nor
 * completion.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ChatRoomProfileFetcher implements ObservableOnSubscribe<UserProfile> {
    final long userId;

    ChatRoomProfileFetcher(long userId) {
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<UserProfile> emitter) throws Exception {
        UserProfile profileData = RelationUtils.getProfileData(this.userId, true);
        if (!emitter.isDisposed() && profileData != null) {
            emitter.onNext(profileData);
            emitter.onComplete();
        }
    }
}
