/*
 * Emits the PacketResult of ChatRoomBiz.setChatRoomAnnouncement, called with the stored room id
 * and background URL, as a single-value observable that fails when no result comes back.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomBackgroundOnSubscribe implements ObservableOnSubscribe<PacketResult> {
    ChatRoomBackgroundOnSubscribe(ChatRoomPresenter2 presenter, String roomId, String backgroundUrl) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.backgroundUrl = backgroundUrl;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult> e) throws Exception {
        PacketResult result = ChatRoomBiz.setChatRoomAnnouncement(roomId, backgroundUrl);
        // After disposal nothing is signalled, though the request has already been made.
        if (!e.isDisposed()) {
            // Any non-null result is emitted, even an unsuccessful one, so the consumer must check
            // isSuccess; only null becomes an error.
            if (result != null) {
                e.onNext(result);
                e.onComplete();
            } else {
                e.onError(new Throwable());
            }
        }
    }

    final ChatRoomPresenter2 presenter;
    final String roomId;
    final String backgroundUrl;
}
