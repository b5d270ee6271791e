/*
 * Error handler for RoomInfoLoader's stream: any failure, including the empty Throwable from
 * RoomInfoSource, is shown as a task display with null data, provided the loader's view is still
 * alive.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;

import io.reactivex.functions.Consumer;

class RoomInfoErrorConsumer implements Consumer<Throwable> {
    final RoomInfoLoader loader;
    RoomInfoErrorConsumer(RoomInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (loader.isViewAlive()) {
            // The cast fixes the static type under which null is passed to showTask.
            loader.view.get().showTask((ChatRoomPermissionData) null);
        }
    }
}
