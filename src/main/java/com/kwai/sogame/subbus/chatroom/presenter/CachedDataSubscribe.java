/*
 * Wraps the blocking ChatRoomManager.leaveMic call in an RxJava source so a presenter can run it
 * off the main thread. If the subscriber is still attached, the source emits the result once when
 * it is non-null and then completes.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

class CachedDataSubscribe implements io.reactivex.ObservableOnSubscribe<PbResult> {
    final ChatRoomPresenter2 presenter;
    final int viewHashCode;
    final String roomId;

    CachedDataSubscribe(ChatRoomPresenter2 presenter, int viewHash, String roomId) {
        this.presenter = presenter;
        viewHashCode = viewHash;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<PbResult> e) throws Exception {
        PbResult result = ChatRoomManager.getInstance().leaveMic(viewHashCode, roomId);
        if (!e.isDisposed()) {
            // A null result gives completion with no item, so the downstream consumer is not
            // called at all.
            if (result != null) {
                e.onNext(result);
            }
            e.onComplete();
        }
    }
}
