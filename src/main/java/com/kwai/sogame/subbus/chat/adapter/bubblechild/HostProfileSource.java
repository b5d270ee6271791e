package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.chat.components.clogic.base.AppContext;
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
        // receives nothing, and the profile, if found, is emitted once, then completion. Without a
        // profile the consumer shows the default host text, on the main thread.
        UserProfile profile = RelationUtils.getProfileData(userId, true);
        if (!emitter.isDisposed()) {
            if (profile != null) {
                emitter.onNext(profile);
            } else {
                AppContext.getMainHandler().post(() -> {
                    try {
                        new HostProfileConsumer(bubbleView).accept(null);
                    } catch (Exception ignored) {
                    }
                });
            }
            emitter.onComplete();
        }
    }
}
