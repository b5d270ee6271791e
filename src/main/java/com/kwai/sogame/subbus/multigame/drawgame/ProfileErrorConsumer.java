/*
 * Error callback for the opponent-profile load in the word-choice fragment; it casts the received
 * object to Throwable and logs it through Logger.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ProfileErrorConsumer implements Consumer {
    final OppositeChoiceWordFragment fragment;

    ProfileErrorConsumer(OppositeChoiceWordFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleError((Throwable)o);
    }

    public void handleError(Throwable o) throws Exception {
        Logger.logException(o);
    }
}
