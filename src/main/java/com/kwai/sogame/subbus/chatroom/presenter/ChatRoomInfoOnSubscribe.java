/*
 * Requests achievement info for the given id list through ChatRoomGiftBiz.requestAchievement,
 * emits the PbResult once, then completes.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGiftBiz;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomInfoOnSubscribe implements ObservableOnSubscribe<PbResult<UserAchievementInfo>> {
    ChatRoomInfoOnSubscribe(ChatRoomPresenter2 presenter, List ids) {
        this.presenter = presenter;
        this.ids = ids;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<UserAchievementInfo>> e) throws Exception {
        PbResult<UserAchievementInfo> result = ChatRoomGiftBiz.requestAchievement(ids);
        // A null result or a disposed emitter ends subscribe with no signal at all (no onNext,
        // onComplete or onError), so downstream never sees a terminal event.
        if(!e.isDisposed() && result != null) {
            e.onNext(result);
            e.onComplete();
        }
    }

    final ChatRoomPresenter2 presenter;
    final List ids;
}
