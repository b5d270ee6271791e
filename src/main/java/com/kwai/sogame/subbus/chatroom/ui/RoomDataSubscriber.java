/*
 * Fetches one user's achievement data when subscribed, wrapping the uid in a one-element list for
 * the batch request, then emits the result once and completes.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGiftBiz;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RoomDataSubscriber implements ObservableOnSubscribe<PbResult<UserAchievementInfo>> {

    final ChatroomProfileDialog dialog;
    final long userId;

    RoomDataSubscriber(ChatroomProfileDialog dialog, long userId) {
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<UserAchievementInfo>> e) throws Exception {
        List<Long> ids = new ArrayList<>(1);
        ids.add(userId);
        // The request runs synchronously on whichever thread subscribes.
        PbResult<UserAchievementInfo> result = ChatRoomGiftBiz.requestAchievement(ids);
        // Nothing is emitted after disposal. A null result emits nothing, and the stream never
        // completes.
        if (!e.isDisposed()) {
            if (result != null) {
                e.onNext(result);
                e.onComplete();
            }
        }
    }
}
