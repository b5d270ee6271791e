/*
 * Error path of the announcement load: casts the value to Throwable and only writes a debug log,
 * so a failed load leaves the view untouched.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class AnnouncementErrorConsumer implements Consumer {
    AnnouncementErrorConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onAnnouncementError((Throwable) o);
    }

    public void onAnnouncementError(Throwable throwable) throws Exception{
        Logger.d("ChatRoomPresenter", "getAnnouncement onError");
    }

    final ChatRoomPresenter2 presenter;
}
