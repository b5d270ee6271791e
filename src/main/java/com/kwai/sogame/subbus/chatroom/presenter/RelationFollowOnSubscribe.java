/*
 * Follows a user through RelationUtils.followUser with the stored type and target uid, plus the
 * fixed arguments 24 and an empty string, and emits the PacketResult<Integer> once.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class RelationFollowOnSubscribe implements ObservableOnSubscribe<PacketResult<Integer>> {
    RelationFollowOnSubscribe(ChatRoomPresenter2 presenter, int type, long targetUid) {
        this.presenter = presenter;
        this.type = type;
        this.targetUid = targetUid;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<Integer>> e) throws Exception {
        PacketResult<Integer> result = RelationUtils.followUser(type, targetUid, 24, "");
        if (!e.isDisposed()) {
            // A null result is skipped, yet completion is still sent, so the stream ends empty
            // rather than with an error.
            if(result != null)
                e.onNext(result);
            e.onComplete();
        }
    }

    final ChatRoomPresenter2 presenter;
    final int type;
    final long targetUid;
}
