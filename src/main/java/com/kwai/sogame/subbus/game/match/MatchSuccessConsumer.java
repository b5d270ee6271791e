/*
 * Forwards a match user to the controller when the packet result reports success.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.data.GameMatchUser;

import io.reactivex.functions.Consumer;

class MatchSuccessConsumer implements Consumer<PacketResult<GameMatchUser>> {

    final MatchUserController presenter;

    MatchSuccessConsumer(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PacketResult<GameMatchUser> result) throws Exception {
        // Failed results are dropped silently; only success reaches dispatchMatchSuccess.
        if (result.isSuccess()) {
            MatchUserController.dispatchMatchSuccess(presenter, result.getData());
        }
    }
}
