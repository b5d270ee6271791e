/*
 * Supplies an Observable that calls ChatRoomBiz.updateChatRoomTheme with the captured key and a
 * fixed index of 0. It emits the PacketResult, or a bare Throwable when the call returns null.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RecoverSubscriber implements ObservableOnSubscribe<PacketResult> {
    final ChatRoomThemePresenter presenter;
    final String key;

    RecoverSubscriber(ChatRoomThemePresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {
        // This is the same call ThemeUpdateSubscriber makes; the only difference is that the index
        // is the literal 0 instead of a caller's value.
        PacketResult result = ChatRoomBiz.updateChatRoomTheme(key, 0);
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
