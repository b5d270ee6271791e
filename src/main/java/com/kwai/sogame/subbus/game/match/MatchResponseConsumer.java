/*
 * Handles the reply to a match request on the main thread. A failed reply with the view attached
 * resets the match UI, stopping the refresh, countdown and poll timers, then reports the error
 * according to its code. For any other reply with data, the UI is reset and the VIP info shown
 * only when the tip's status passes isMatchUserStatusTwo, the view is attached and a VIP tip is
 * present.
 */
package com.kwai.sogame.subbus.game.match;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.data.GameMatchVipTip;
import com.kwai.sogame.subbus.game.enums.MatchUserStatusEnum;
import com.kwai.sogame.subbus.game.listener.GameRoomView;

import io.reactivex.functions.Consumer;

class MatchResponseConsumer implements Consumer<PbResult<GameMatchVipTip>> {
    final MatchUserController owner;

    MatchResponseConsumer(MatchUserController owner) {
        this.owner = owner;
    }

    @Override
    public void accept(PbResult<GameMatchVipTip> result) throws Exception {
        if (!result.isSuccess() && owner.isViewAttached()) {
            owner.resetMatchUi();
            if (PacketParseUtil.isUserLockCode(result.getErrorCode())) {
                ((GameRoomView)owner.viewRef.get()).showUserLocked();
            } else if (50013 == result.getErrorCode()) {
                // In the 50013 branch, the server message is shown through showMatchMessage, with
                // game_punish_tip as the fallback when the message is empty.
                String msg = result.getMessage();
                if (TextUtils.isEmpty(msg)) {
                    msg = AppContext.getContext().getString(R.string.game_punish_tip);
                }
                owner.showMatchMessage(msg);
            } else {
                AppUtils.showToast((CharSequence) result.getMessage());
            }
        } else if (result.getData() != null) {
            GameMatchVipTip tip = result.getData();
            if (MatchUserStatusEnum.isMatchUserStatusTwo(tip.getStatus()) && owner.isViewAttached() && tip.getVipTip() != null) {
                owner.resetMatchUi();
                ((GameRoomView)owner.viewRef.get()).showVipInfo(tip.getVipTip());
            }
        }
    }
}
