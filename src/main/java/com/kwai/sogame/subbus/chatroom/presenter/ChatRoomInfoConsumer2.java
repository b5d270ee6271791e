/*
 * Takes the PbResult of UserAchievementInfo and, while the view is alive and the result succeeded,
 * shows its data list under the stored room id via showGameList.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;

import io.reactivex.functions.Consumer;

class ChatRoomInfoConsumer2 implements Consumer {
    ChatRoomInfoConsumer2(ChatRoomPresenter2 presenter, String roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void accept(Object pbResult) throws Exception{
        handleRoomDetail((PbResult<UserAchievementInfo>)pbResult);
    }

    public void handleRoomDetail(PbResult<UserAchievementInfo> pbResult) throws Exception {
        if (presenter.isViewAlive()) {
            // A failed result is ignored, with no view update and no log.
            if (pbResult.isSuccess()) {
                presenter.viewRef.get().showGameList(roomId, pbResult.getDataList());
            }
        }
    }

    final ChatRoomPresenter2 presenter;
    final String roomId;
}
