/*
 * Applies the result of a background change to the view. If the presenter still holds a view, it
 * logs the success flag and enables sending exactly when the result succeeded.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class BackgroundDeletedConsumer implements Consumer {
    BackgroundDeletedConsumer(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object object) throws Exception {
        onBackgroundDeleted((PacketResult) object);
    }

    public void onBackgroundDeleted(PacketResult result) throws Exception{
        // Both the reference and its target are checked, so neither get() call below can return
        // null; once the view is gone the result is dropped silently.
        if(presenter.viewRef == null || presenter.viewRef.get() == null) return;
        Logger.d("ChatRoomBackgroundPresenter", "updateBackgroundImageDeleted isSuccess=" + result.isSuccess());
        presenter.viewRef.get().setSendEnabled(result.isSuccess());
    }

    final ChatRoomPresenter presenter;
}
