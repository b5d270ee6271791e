/*
 * Supplies an Observable that sends a seat-name change through ChatRoomBiz on subscription. It
 * emits the PacketResult regardless of its success flag, and emits a bare Throwable when the call
 * returns null.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SeatNameSubscriber implements ObservableOnSubscribe<PacketResult> {
    final ChatRoomThemePresenter presenter;
    final String name;
    final int index;
    final String tag;

    SeatNameSubscriber(ChatRoomThemePresenter presenter, String name, int index, String tag) {
        this.presenter = presenter;
        this.name = name;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {
        // The fields are passed in the order name, index, tag. The name field holds the key given
        // to ChatRoomThemePresenter.updateSeatName.
        PacketResult result = ChatRoomBiz.updateSeatName(name, index, tag);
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
