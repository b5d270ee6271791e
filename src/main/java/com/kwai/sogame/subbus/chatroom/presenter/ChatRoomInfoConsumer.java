/*
 * Shows the outcome of a PbResult request in the view. When the result is non-null and the view is
 * alive, it passes the success flag, error code and message to showJoinResult.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class ChatRoomInfoConsumer implements Consumer{
    ChatRoomInfoConsumer(ChatRoomPresenter2 presenter){
        this.presenter = presenter;
    }

    @Override
    public void accept(Object object) throws Exception {
        handleResult((PbResult)object);
    }

    public void handleResult(PbResult pbResult) throws Exception{
        if(pbResult != null && presenter.isViewAlive()){
            presenter.viewRef.get().showJoinResult(pbResult.isSuccess(),pbResult.getErrorCode(),pbResult.getMessage());
        }
    }

    final ChatRoomPresenter2 presenter;
}
