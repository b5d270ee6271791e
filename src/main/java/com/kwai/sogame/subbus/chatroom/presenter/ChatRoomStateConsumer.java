/*
 * Reports a send outcome to the view. For a non-null result while the view is alive, it calls
 * showSendResult with the enabled flag fixed at construction, plus the result's success flag,
 * error code and message.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class ChatRoomStateConsumer implements Consumer {
    ChatRoomStateConsumer(ChatRoomPresenter2 presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public void accept(Object o) throws Exception {
        onChatRoomStateChanged((PbResult) o);
    }

    public void onChatRoomStateChanged(PbResult result)throws Exception {
        if(result != null && presenter.isViewAlive())
            presenter.viewRef.get().showSendResult(enabled, result.isSuccess(), result.getErrorCode(), result.getMessage());
    }

    final ChatRoomPresenter2 presenter;
    final boolean enabled;
}
