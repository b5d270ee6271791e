/*
 * Error side of posting an announcement: the value is cast to Throwable and only a debug line is
 * logged, so the view gets neither the tip nor a notice.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class PostAnnouncementErrorConsumer implements Consumer {
    PostAnnouncementErrorConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onPostAnnouncementError((Throwable) o);
    }

    public void onPostAnnouncementError(Throwable throwable) throws Exception{
        Logger.d("ChatRoomPresenter", "postAnnouncement onError");
    }

    final ChatRoomPresenter2 presenter;
}
