/*
 * Supplies an Observable that calls ChatRoomBiz.updateChatRoomTheme with the key and index
 * captured at construction. It emits the PacketResult whatever its success flag, and emits a bare
 * Throwable when the call returns null.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ThemeUpdateSubscriber implements ObservableOnSubscribe<PacketResult> {
    final ChatRoomThemePresenter presenter;
    final String key;
    final int index;

    ThemeUpdateSubscriber(ChatRoomThemePresenter presenter, String key, int index) {
        this.presenter = presenter;
        this.key = key;
        this.index = index;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {
        PacketResult result = ChatRoomBiz.updateChatRoomTheme(key, index);
        // If the subscriber was disposed during the blocking call, nothing is emitted and the
        // result is dropped.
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
