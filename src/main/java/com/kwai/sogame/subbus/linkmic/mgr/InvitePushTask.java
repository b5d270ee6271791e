/*
 * Handles an incoming invite push on the task thread. If LinkMicInternalMgr says the inviter can
 * be the link-mic target, it opens the accept-call screen with the decoded invite. Otherwise it
 * answers the invite automatically through LinkMicApi with reply code 8 and the current link-mic
 * id.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chat.activity.CallAcceptActivity;
import com.kwai.sogame.subbus.linkmic.LinkMicApi;
import com.kwai.sogame.subbus.linkmic.data.MicInvitePushModel;

class InvitePushTask implements Runnable {
    final LinkMicInternalMgr.PushMessageProcessor processor;
    final byte[] data;

    InvitePushTask(LinkMicInternalMgr.PushMessageProcessor processor, byte[] data) {
        this.processor = processor;
        this.data = data;
    }

    @Override
    public void run() {
        int traceId = Logger.beginTrace("processMicInviteMsg");

        try {
            ImGameInvite.GameInvitePush push = ImGameInvite.GameInvitePush.parseFrom(this.data);
            // A push without an inviter is skipped, because the target check needs the inviter's
            // uid.
            if (push != null && push.inviter != null) {
                if (LinkMicInternalMgr.getInstance().isLinkMicTarget(push.inviter.uid)) {
                    CallAcceptActivity.start(AppContext.getContext(), new MicInvitePushModel(push));
                } else {
                    LinkMicApi.replyInvite(push.roomId, push.chatRoomId, 8, LinkMicInternalMgr.getCurrentLinkMicId());
                }
            }
        } catch (Exception e) {
            Logger.printError("LinkMicInternalMgr processMicInviteMsg " + e);
        }

        Logger.endTrace(traceId);
    }
}
