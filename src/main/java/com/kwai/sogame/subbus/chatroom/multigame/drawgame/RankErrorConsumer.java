/*
 * Error handler for the ranking profile request; it only logs, so profiles stays null and rows
 * keep showing rank and score without names or avatars.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class RankErrorConsumer implements Consumer<Throwable> {

    final GameOverDialog dialog;

    RankErrorConsumer(GameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(final Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        Logger.log(throwable);
    }
}
