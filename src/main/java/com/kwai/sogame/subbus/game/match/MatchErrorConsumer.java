/*
 * Handles the accept-match reply as a normal item. A failed PacketResult shows its message as a
 * toast, while a successful one does nothing further.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.functions.Consumer;

class MatchErrorConsumer implements Consumer<PacketResult> {
    final MatchUserController owner;

    MatchErrorConsumer(MatchUserController owner) {
        this.owner = owner;
    }

    @Override
    public void accept(PacketResult result) throws Exception {
        if (!result.isSuccess()) {
            AppUtils.showToast((CharSequence)result.getMessage());
        }
    }
}
