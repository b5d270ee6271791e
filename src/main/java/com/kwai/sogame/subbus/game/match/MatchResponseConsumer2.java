/*
 * Reacts to a failed match request. User-lock codes cancel matching and close the match screen,
 * and the task's errorCode shows a dialog. Any other failure dispatches the server message.
 * Successful and null responses pass through with no effect.
 */
package com.kwai.sogame.subbus.game.match;

import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameMatch;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;

import io.reactivex.functions.Consumer;

class MatchResponseConsumer2 implements Consumer<PacketResult<ImGameMatch.GameMatchResponse>> {

    final GameMatchTask presenter;

    MatchResponseConsumer2(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PacketResult<ImGameMatch.GameMatchResponse> gameMatchResponsePacketResult) throws Exception {
        onMatchResponse(gameMatchResponsePacketResult);
    }

    public void onMatchResponse(PacketResult<ImGameMatch.GameMatchResponse> response) throws Exception {
        // Only non-null failures are handled. A successful response is left alone.
        if (response != null && !response.isSuccess()) {
            final int errorCode = response.getErrorCode();
            // User lock is checked first, so an error code that is both a lock code and the punish code
            // takes the lock path (errorCode is the punish code).
            if (PacketParseUtil.isUserLockCode(errorCode)) {
                // Matching is cancelled on the task first, then the view is closed.
                presenter.cancelMatching();
                presenter.view.closeMatch();
            } else if (presenter.errorCode == errorCode) {
                String msg = response.getMessage();
                // The server's message is used when present. The punish tip from resources is the
                // fallback for an empty or null message.
                if (TextUtils.isEmpty(msg)) {
                    msg = AppContext.getContext().getString(R.string.game_punish_tip);
                }
                presenter.view.showDialog(msg);
            } else {
                // The message may be empty here. dispatchMessage receives it as is.
                GameMatchTask.dispatchMessage(presenter, response.getMessage());
            }
        }
    }
}
