/*
 * Rx error handler tied to a ChatDrawGameResultFragment; it only prints the throwable's stack
 * trace through Logger and leaves the fragment as it is.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ResultErrorConsumer implements Consumer<Throwable> {
    final ChatDrawGameResultFragment fragment;

    ResultErrorConsumer(ChatDrawGameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.printStackTrace(throwable);
    }
}
