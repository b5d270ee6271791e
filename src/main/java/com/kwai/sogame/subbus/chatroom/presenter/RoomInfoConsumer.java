/*
 * Success handler for a permission-data stream on the data presenter: shows the received
 * permission data through the view's promotion display while the presenter reports the view alive,
 * and drops it otherwise.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;

import io.reactivex.functions.Consumer;

class RoomInfoConsumer implements Consumer<ChatRoomPermissionData> {
    final ChatRoomDataPresenter presenter;
    RoomInfoConsumer(ChatRoomDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ChatRoomPermissionData permissionData) throws Exception {
        if (presenter.isViewAlive()) {
            presenter.viewRef.get().showPromotion(permissionData);
        }
    }
}
