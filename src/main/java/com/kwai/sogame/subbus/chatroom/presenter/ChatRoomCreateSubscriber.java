/*
 * Supplies an Observable that creates a chat room through ChatRoomBiz using the name, tag and open
 * flag captured at construction. It then emits the resulting ChatRoomDetailInfo once, or fails
 * with a RuntimeException.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomCreateSubscriber implements ObservableOnSubscribe<ChatRoomDetailInfo> {
    final ChatRoomCreatePresenter presenter;
    final String name;
    final String tag;
    final boolean isOpen;

    ChatRoomCreateSubscriber(ChatRoomCreatePresenter presenter, String name, String tag, boolean isOpen) {
        this.presenter = presenter;
        this.name = name;
        this.tag = tag;
        this.isOpen = isOpen;
    }

    @Override
    public void subscribe(ObservableEmitter<ChatRoomDetailInfo> emitter) throws Exception {

        // This runs on the subscribing thread, which is the io scheduler in
        // ChatRoomCreatePresenter. It reads the view through the presenter's weak reference there
        // and passes the view's hashCode as the first argument.
        PbResult<ChatRoomDetailInfo> result = ChatRoomBiz.createChatRoom(
                presenter.viewRef.get().hashCode(), name, tag, isOpen);

        // Null and unsuccessful responses share one error message. Checking here, before getData,
        // keeps data from a failed response from being emitted.
        if (result == null || !result.isSuccess()) {
            if (!emitter.isDisposed()) {
                emitter.onError(new RuntimeException("createChatRoom response Error"));
            }
            return;
        }

        if (!emitter.isDisposed()) {
            // A successful response whose data is null is still treated as an error, so consumers
            // of this source only receive a non-null info.
            ChatRoomDetailInfo info = result.getData();
            if (info != null) {
                emitter.onNext(info);
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("ChatRoomDetailInfo data Empty!"));
            }
        }
    }
}
