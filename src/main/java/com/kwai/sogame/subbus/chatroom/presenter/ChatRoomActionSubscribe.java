/*
 * When subscribed, runs ChatRoomGameBiz.gameKickout with the captured view hash, room id, extra
 * string and sequence, then completes without emitting any item.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;

class ChatRoomActionSubscribe implements io.reactivex.ObservableOnSubscribe<Void> {
    final ChatRoomPresenter2 presenter;

    final int viewHashCode;
    final String roomId;
    final String extra;
    final long seq;

    ChatRoomActionSubscribe(ChatRoomPresenter2 presenter, int viewHash, String roomId, String extra, long seq) {
        this.presenter = presenter;
        viewHashCode = viewHash;
        this.roomId = roomId;
        this.extra = extra;
        this.seq = seq;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Void> e) throws Exception {

        // This runs on the scheduler the caller subscribes on. If it throws, Observable.create
        // turns the exception into onError, which is the only failure signal the subscriber gets.
        ChatRoomGameBiz.gameKickout(viewHashCode, roomId, extra, seq);
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }
}
