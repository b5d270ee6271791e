package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class HostProfileSource implements ObservableOnSubscribe<UserProfile> {

    final ChatRoomInviteBubbleChildView bubbleView;
    final long userId;

    HostProfileSource(ChatRoomInviteBubbleChildView bubbleView, long userId) {
        this.bubbleView = bubbleView;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<UserProfile> emitter) throws Exception {
        // The lookup runs before the disposal check. A disposed subscription still pays for it but
        // receives nothing, and the profile is emitted once, then completion.
        UserProfile profile = RelationUtils.getProfileData(userId, true);
        if (!emitter.isDisposed()) {
            emitter.onNext(profile);
            emitter.onComplete();
        }
    }
}
