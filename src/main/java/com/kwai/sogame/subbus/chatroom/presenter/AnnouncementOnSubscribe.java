/*
 * Produces the announcement text for an observable. On subscribe it fetches the chat room
 * announcement through ChatRoomBiz and emits it, or signals an error when the fetch fails.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AnnouncementOnSubscribe implements ObservableOnSubscribe<String> {
    AnnouncementOnSubscribe(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        PacketResult<ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetResponse> result = ChatRoomBiz.getChatRoomAnnouncement();
        // Nothing is signalled after disposal, so a subscriber that left before the fetch returned
        // gets no callbacks.
        if (!e.isDisposed()) {
            // A null result, a non-success result and missing data all become a bare Throwable
            // delivered to the subscriber's error handler.
            if (result != null && result.isSuccess() && result.getData() != null) {
                e.onNext(result.getData().announcement);
                e.onComplete();
            } else {
                e.onError(new Throwable());
            }
        }
    }

    final ChatRoomPresenter2 presenter;
}
