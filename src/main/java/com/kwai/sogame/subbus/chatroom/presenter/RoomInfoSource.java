/*
 * Runs the chat room permission check when subscribed and turns its result into one signal. A
 * non-null, successful result with non-null data is cast to ChatRoomPermissionData, emitted and
 * completed. Any other outcome sends an error with an empty Throwable, which RoomInfoErrorConsumer
 * shows as null task data.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RoomInfoSource implements ObservableOnSubscribe<ChatRoomPermissionData> {
    final RoomInfoLoader loader;
    RoomInfoSource(RoomInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void subscribe(ObservableEmitter<ChatRoomPermissionData> emitter) throws Exception {
        // The raw PbResult type is why getData needs the cast below.
        PbResult verifyChatRoomPermissionResult  = ChatRoomBiz.verifyChatRoomPermission();

        // After disposal neither the value nor the error is sent.
        if (!emitter.isDisposed()) {
            if (verifyChatRoomPermissionResult != null && verifyChatRoomPermissionResult.isSuccess()
                    && verifyChatRoomPermissionResult.getData() != null) {
                emitter.onNext((ChatRoomPermissionData) verifyChatRoomPermissionResult.getData());
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }
}
