/*
 * Idle state of the link-mic state machine. It only reacts to an invite push from the peer the
 * manager expects. It copies the invite's details into the manager's invite payload, sets the init
 * params for the invited side, and joins the room.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.GameInvitePayload;
import com.kwai.sogame.subbus.linkmic.data.GameInvitePushInfo;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInfo;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

public class IdleStatus extends AbstractMicLinkStatus {

    public IdleStatus() {
    }

    /**
     * Lets the manager be supplied directly, without waiting for onEnterStatus.
     */
    public IdleStatus(LinkMicManager manager) {
        this.manager = manager;
    }

    @Override
    public int getStatus() {
        return MicLinkStatusConst.IDLE;
    }

    @Override
    public void onReceiveEvent(int event, LinkMicInfo linkMicInfo) {
        super.onReceiveEvent(event, linkMicInfo);
        // Every other event, or an invite carried by a different info type, is only logged.
        if (MicLinkEventConst.USER_BE_INVITED_EVENT == event && linkMicInfo instanceof GameInvitePushInfo) {
            // 收到连麦邀请
            GameInvitePushInfo inviteInfo = (GameInvitePushInfo) linkMicInfo;
            String inviterId = String.valueOf(inviteInfo.getInviterId());
            // The inviter id is compared as a string, so an invite from anyone other than the
            // expected peer is dropped.
            if (inviterId.equals(manager.getPeerUserId())) {
                // An existing payload object is reused and its fields are overwritten one by one.
                if (manager.getInvitePayload() == null) {
                    manager.setInvitePayload(new GameInvitePayload());
                }
                manager.getInvitePayload().setTargetId(inviterId);
                manager.getInvitePayload().setCallType(inviteInfo.getCallType());
                manager.getInvitePayload().setPayload(inviteInfo.getPayload());
                manager.getInvitePayload().setInviteSeq(inviteInfo.getInviteSeq());
                manager.getInvitePayload().setLinkMicId(linkMicInfo.getLinkMicId());
                manager.getInvitePayload().setMicMediaEngine(linkMicInfo.getMicMediaEngine());
                LinkMicInitParams initParams = manager.getInitParams();
                // Role 3 is set for the invited side. A room type already set is kept, and 2 is
                // used only when none exists.
                initParams.setRole(3);
                if (!initParams.hasRoomType()) {
                    initParams.setRoomType(2);
                }
                Logger.verbose("StateMachine", "LinkMic joinRoom by be Invited");
                // Joining happens after the payload and init params are filled in, so joinRoom can
                // read them.
                manager.joinRoom();   // 被邀请方进入房间
            }

        }
    }
}
