/*
 * Handles the result of posting an announcement while the view is alive. On success it passes the
 * text captured at construction to showUnbanTip; otherwise it calls showNotice with the error code
 * and message.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class PostAnnouncementConsumer implements Consumer {
    PostAnnouncementConsumer(ChatRoomPresenter2 presenter, String announcement) {
        this.presenter = presenter;
        this.announcement = announcement;
    }

    @Override
    public void accept(Object o) throws Exception {
        onPostAnnouncementResult((PacketResult) o);
    }

    public void onPostAnnouncementResult(PacketResult result) throws Exception{
        if(presenter.isViewAlive()){
            if (result.isSuccess()) {
                Logger.d("ChatRoomPresenter", "postAnnouncement onSuccess");
                // The text shown is the one the consumer was built with, not anything read back
                // from the result.
                presenter.viewRef.get().showUnbanTip(announcement);
            } else {
                Logger.d("ChatRoomPresenter", "postAnnouncement onFailure");
                presenter.viewRef.get().showNotice(result.getErrorCode(), result.getMessage());
            }
        }
    }


    final ChatRoomPresenter2 presenter;
    final String announcement;
}
