/*
 * After a successful mic-link invite, shows the chatroom_host_invite_link_mic_suc string as a mute
 * tip, provided the view is still alive.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class InviteLinkMicConsumer implements Consumer {
    InviteLinkMicConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onInviteLinkMicSucceeded((PbResult) o);
    }

    public void onInviteLinkMicSucceeded(PbResult pbResult)throws Exception {
        // Null and unsuccessful results return early without any feedback, before the view is even
        // looked at.
        if (pbResult == null || !pbResult.isSuccess()) {
            return;
        }
        if (presenter.isViewAlive()) {
            presenter.viewRef.get().showMuteTip(AppContext.getContext().getString(R.string.chatroom_host_invite_link_mic_suc));
        }
    }

    final ChatRoomPresenter2 presenter;
}
