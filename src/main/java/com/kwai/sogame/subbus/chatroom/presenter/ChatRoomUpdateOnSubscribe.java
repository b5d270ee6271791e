/*
 * Fetches update info for a room and its member uids through ChatRoomBiz.getChatRoomUpdateInfo and
 * emits the PbResult once, failing only when nothing comes back.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfoData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomUpdateOnSubscribe implements ObservableOnSubscribe<PbResult<ChatRoomInfoData>> {
    ChatRoomUpdateOnSubscribe(ChatRoomPresenter2 presenter, String roomId,int[] memberUids) {
        this.presenter = presenter;
        this.roomId = roomId;
        // The uid array is kept by reference, not copied.
        this.memberUids = memberUids;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<ChatRoomInfoData>> e) throws Exception {
        PbResult<ChatRoomInfoData> result = ChatRoomBiz.getChatRoomUpdateInfo(roomId,memberUids);
        if (!e.isDisposed()) {
            // Non-success results are still emitted as values, which leaves success handling to
            // the consumer; only a null result becomes a bare Throwable error.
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
    final int[] memberUids;
}
