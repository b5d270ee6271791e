/*
 * Supplies an Observable that, on subscription, sends the captured id array to
 * ChatRoomBiz.updateChatRoomBackground. It emits the PacketResult whether or not that result
 * reports success, and emits a bare Throwable only when the call returns null.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomBatchSubscriber implements ObservableOnSubscribe<PacketResult> {

    final ChatRoomPresenter presenter;
    final String[] ids;

    ChatRoomBatchSubscriber(ChatRoomPresenter presenter, String[] idList) {
        this.presenter = presenter;
        // Only the array reference is stored, so changes the caller makes to its elements before
        // subscription are sent.
        this.ids = idList;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {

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
