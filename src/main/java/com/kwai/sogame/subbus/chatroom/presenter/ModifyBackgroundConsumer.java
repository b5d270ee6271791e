/*
 * Handles the background modification result while the view is alive. Success is logged and calls
 * the view's onRoomExit; failure is logged and shows a toast with the result's error code and
 * message.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class ModifyBackgroundConsumer implements Consumer {
    ModifyBackgroundConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onModifyBackgroundResult((PacketResult) o);
    }

    public void onModifyBackgroundResult(PacketResult result) throws Exception{
        // The result is read without a null check, so it must not be null.
        if (presenter.isViewAlive()) {
            if (result.isSuccess()) {
                Logger.d("ChatRoomPresenter", "modifyChatRoomBackground onSuccess");
                presenter.viewRef.get().onRoomExit();
            } else {
                Logger.d("ChatRoomPresenter", "modifyChatRoomBackground onFailure");
                presenter.viewRef.get().showToast(result.getErrorCode(), result.getMessage());
            }
        }
    }


    final ChatRoomPresenter2 presenter;
}
