/*
 * Status with code 0 that waits for an invite push (position 2) and joins the room it names. The
 * invite is taken when its room matches the manager's room id or when it is marked auto-accept.
 * The manager's model is created if absent and filled from the push, then the init params are set
 * before joinRoom is called.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.data.MicInvitePushModel;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

/**
 * Description: 被邀请状态
 */
public class InvitedStatus extends BaseLinkStatus {

    public InvitedStatus() {
        super();
    }

    /**
     * Lets the manager be set at construction, before onEnterStatus would assign the singleton.
     */
    public InvitedStatus(LinkMicManager manager) {
        this();
        this.manager = manager;
    }

    @Override
    public void onReceiveEvent(int position, LinkMicEvent event) {

        super.onReceiveEvent(position, event);
        if (position == 2 && event instanceof MicInvitePushModel) {
            MicInvitePushModel invitePushModel = (MicInvitePushModel) event;
            // Converted to a string so it can be compared with, and stored as, the manager's room
            // id.
            String roomId = String.valueOf(invitePushModel.getRoomId());
            if (roomId.equals(manager.getRoomId()) || invitePushModel.isAutoAccept()) {
                if (manager.getLinkMicModel() == null) {
                    manager.setLinkMicModel(new LinkMicModel());
                }
                manager.roomId = roomId;
                manager.getLinkMicModel().setRoomId(roomId);
                manager.getLinkMicModel().setFromUser(invitePushModel.getFromUser());
                manager.getLinkMicModel().setToUser(invitePushModel.getToUser());

                manager.getLinkMicModel().setExtra(invitePushModel.getExtra());
                manager.getLinkMicModel().setLinkMicId(event.getLinkMicId());
                manager.getLinkMicModel().setTimestamp(event.getTimestamp());
                LinkMicInitParams initParams = manager.getInitParams();
                // Auto-accept forces both auto speak and auto mic on; otherwise their earlier
                // values are kept.
                if (invitePushModel.isAutoAccept()) {
                    initParams.setAutoSpeak(true);
                    initParams.setAutoMic(true);
                }
                initParams.setPosition(3);
                // Mode is set to 2 only when push-to-talk is off, leaving a push-to-talk mode
                // untouched.
                if (!initParams.isPushToTalk()) {
                    initParams.setMode(2);
                }
                Logger.verbose("StateMachine", "LinkMic joinRoom by be Invited");
                manager.joinRoom();
            }
        }
    }

    @Override
    public int getStatusCode() {
        return 0;
    }
}
