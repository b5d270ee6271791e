/*
 * Supplies an Observable that, on subscription, sends the captured id array to
 * ChatRoomBiz.updateChatRoomBackground. It emits the PacketResult whatever its success flag, and
 * emits a bare Throwable when the call returns null.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomStringsSubscriber implements ObservableOnSubscribe<PacketResult> {

    final ChatRoomPresenter presenter;
    final String[] ids;

    ChatRoomStringsSubscriber(ChatRoomPresenter presenter, String[] idList) {
        this.presenter = presenter;
        this.ids = idList;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {

        // This is a blocking call. If the downstream was disposed while it ran, the result is
        // discarded without any signal.
        PacketResult result = ChatRoomBiz.updateChatRoomBackground(ids);
        if (!emitter.isDisposed()) {
            if (result != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }
}
