/*
 * LeaveCallback that ChatRoomLinkMicManager passes to leaveRoom. With closeMic true, onDone posts
 * MicStatusEvent and sets the SDK status to 0; with false, used when dropping from on-mic to
 * listen-only, it does nothing.
 */
package com.kwai.sogame.subbus.linkmic.linkmic;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.linkmic.event.MicStatusEvent;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

class QuitRoomCallback implements LinkMicManager.LeaveCallback {

    final ChatRoomLinkMicManager manager;
    final boolean closeMic;

    QuitRoomCallback(ChatRoomLinkMicManager manager, boolean closeMic){
        this.manager = manager;
        this.closeMic = closeMic;
    }

    @Override
    public void onDone() {
        if (closeMic) {
            EventBusUtils.post(new MicStatusEvent());
            LinkMicManager.getInstance().setSdkStatus(0);
        }
    }
}
