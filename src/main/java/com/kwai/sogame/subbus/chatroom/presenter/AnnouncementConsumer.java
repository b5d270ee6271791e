/*
 * Handles the announcement text emitted on success. The untyped accept casts the value to String
 * and, only while the presenter reports its view alive, logs and passes the text to showBanTip.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class AnnouncementConsumer implements Consumer {
    AnnouncementConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onAnnouncementLoaded((String) o);
    }

    public void onAnnouncementLoaded(String result) throws Exception{
        if (presenter.isViewAlive()) {
            Logger.d("ChatRoomPresenter", "getAnnouncement onSuccess");
            presenter.viewRef.get().showBanTip(result);
        }
    }


    final ChatRoomPresenter2 presenter;
}
