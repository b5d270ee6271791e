/*
 * Observable source that looks up a user's core profile through RelationUtils.findProfileCore and
 * emits it once, then completes. If nothing is found or the subscriber has disposed, nothing is
 * emitted and the stream never completes.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ChatRoomProfileSource implements ObservableOnSubscribe<ProfileCore> {
    final long userId;

    ChatRoomProfileSource(long userId) {
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<ProfileCore> emitter) throws Exception {
        ProfileCore profileCore = RelationUtils.findProfileCore(this.userId, true, true);
        if (!emitter.isDisposed() && profileCore != null) {
            emitter.onNext(profileCore);
            emitter.onComplete();
        }
    }
}
