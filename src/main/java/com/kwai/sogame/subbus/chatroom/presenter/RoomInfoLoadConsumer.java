/*
 * Success handler for RoomInfoLoader: passes the verified permission data to the task view while
 * the loader's weak view reference still resolves, and drops it otherwise.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;

import io.reactivex.functions.Consumer;

/**
 * onNext
 */
class RoomInfoLoadConsumer implements Consumer<ChatRoomPermissionData> {
    final RoomInfoLoader loader;
    RoomInfoLoadConsumer(RoomInfoLoader loader) {
        this.loader = loader;
    }
    @Override
    public void accept(ChatRoomPermissionData verifyChatRoomPermissionResult) throws Exception {
        if (loader.isViewAlive()) {
            loader.view.get().showTask(verifyChatRoomPermissionResult);
        }
    }
}
