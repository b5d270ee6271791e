/*
 * Error handler for applyJoinGame's stream. It only logs, so a null join response gives the user
 * no feedback.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ApplyJoinErrorConsumer implements Consumer<Throwable> {

    final CommonGamePresenter presenter;

    ApplyJoinErrorConsumer(CommonGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        Logger.d("CommonGamePresenter", "applyJoinGame onError");
    }
}
