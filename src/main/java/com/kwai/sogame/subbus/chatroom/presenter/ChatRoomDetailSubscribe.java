/*
 * Fetches a room's detail through ChatRoomManager.fetchRoomDetail with the captured forceRefresh
 * flag. If the subscriber is still attached, it emits the result once when non-null and then
 * completes. ChatRoomPresenter2.setRoomLock creates it and sends its output to
 * ChatRoomDetailConsumer on the main thread.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;

class ChatRoomDetailSubscribe implements io.reactivex.ObservableOnSubscribe<PbResult<ChatRoomDetailInfo>> {
    final ChatRoomPresenter2 presenter;
    final String roomId;
    final boolean forceRefresh;

    ChatRoomDetailSubscribe(ChatRoomPresenter2 presenter, String roomId, boolean forceRefresh) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<PbResult<ChatRoomDetailInfo>> e) throws Exception {
        PbResult<ChatRoomDetailInfo> result = ChatRoomManager.getInstance().fetchRoomDetail(roomId, forceRefresh);
        // A disposed emitter gets neither the item nor completion, so a destroyed screen receives
        // nothing even though the fetch already ran.
        if (!e.isDisposed()) {
            if (result != null) {
                e.onNext(result);
            }
            e.onComplete();
        }
    }
}
