/*
 * Handles a PbResult of GameInviteResult. On failure, a user-lock error code makes the presenter
 * switch opponent for its chat room, and any other error shows the message as a toast. On success,
 * a non-empty room id from the data is stored in presenter.newRoomId and logged.
 */
package com.kwai.sogame.subbus.game.match;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.subbus.game.data.GameInviteResult;

import io.reactivex.functions.Consumer;

class RoomIdConsumer implements Consumer<PbResult<GameInviteResult>> {
    final GameResultPresenter presenter;

    RoomIdConsumer(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<GameInviteResult> gameInviteResultPbResult) throws Exception {
        handleRoomIdResult(gameInviteResultPbResult);
    }

    public void handleRoomIdResult(PbResult<GameInviteResult> pbResult) throws Exception {
        if (!pbResult.isSuccess()) {
            // PacketParseUtil.isUserLockCode alone decides between switching opponent and showing
            // the toast.
            if (PacketParseUtil.isUserLockCode(pbResult.getErrorCode())) {
                presenter.switchOpponent(presenter.chatRoomId);
            } else {
                presenter.showToast(pbResult.getMessage());
            }
        } else {
            // Null data or an empty room id leaves newRoomId unchanged, keeping whatever value it
            // held before.
            if (pbResult.getData() != null && !TextUtils.isEmpty(pbResult.getData().getRoomId())) {
                presenter.newRoomId = pbResult.getData().getRoomId();
                Logger.log("GameResult get newRoomId=" + presenter.newRoomId);
            }
        }
    }
}
