/*
 * Receives the achievement lookup result for a profile dialog and passes the first returned entry
 * to the dialog's rank display. A failed, null or empty result leaves the dialog unchanged.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;

import io.reactivex.functions.Consumer;

class ChatRoomDataConsumer implements Consumer<PbResult<UserAchievementInfo>> {

    final ChatroomProfileDialog dialog;

    ChatRoomDataConsumer(ChatroomProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(PbResult<UserAchievementInfo> result) throws Exception {
        if (result.isSuccess() && result.getDataList() != null
                && !result.getDataList().isEmpty()) {
            // Only index 0 is used; any further entries are ignored.
            UserAchievementInfo data = result.getDataList().get(0);
            dialog.updateRankInfo(data);
        }
    }

}
