/*
 * Emits the PacketResult of ChatRoomBiz.modifyChatRoomBackground for the stored room id and URL as
 * a single value, or an error when the call returns null.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DeleteBackgroundOnSubscribe implements ObservableOnSubscribe<PacketResult> {
    DeleteBackgroundOnSubscribe(ChatRoomPresenter2 presenter, String roomId, String url) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.backgroundUrl = url;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {
        PacketResult result = ChatRoomBiz.modifyChatRoomBackground(roomId, backgroundUrl);
        // Once disposed nothing is signalled, but the request has already gone out; an
        // unsuccessful result is still delivered as a normal value.
        if (!emitter.isDisposed()) {
            if (result != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }

    final ChatRoomPresenter2 presenter;
    final String roomId;
    final String backgroundUrl;
}
