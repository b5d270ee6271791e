/*
 * Rx error handler for the result fragment's load streams; it prints the stack trace through
 * Logger and changes no state.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ResultLoadErrorConsumer implements Consumer<Throwable> {
    final ChatDrawGameResultFragment fragment;

    ResultLoadErrorConsumer(ChatDrawGameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.printStackTrace(throwable);
    }
}
