/*
 * Decodes a cancel-invite push on the task thread and dispatches it to LinkMicManager as push kind
 * 1. It then posts the cancelling user's id on the event bus for other listeners. A decode or
 * dispatch error is logged, and the trace is ended afterwards.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.InviteCancelEvent;
import com.kwai.sogame.subbus.linkmic.event.UserIdHolder;

class CancelInvitePushTask implements Runnable {
    final LinkMicInternalMgr.PushMessageProcessor processor;
    final byte[] data;

    CancelInvitePushTask(LinkMicInternalMgr.PushMessageProcessor processor, byte[] data) {
        this.processor = processor;
        this.data = data;
    }

    @Override
    public void run() {
        int traceId = Logger.beginTrace("processMicCancelInviteMsg");

        try {
            ImGameInvite.GameCancelInvitePush push = ImGameInvite.GameCancelInvitePush.parseFrom(this.data);
            if (push != null) {
                InviteCancelEvent cancelEvent = new InviteCancelEvent(push);
                // The same InviteCancelEvent supplies the user id posted next, so both consumers
                // see one decoded payload.
                LinkMicManager.getInstance().dispatchPush(1, cancelEvent);
                EventBusUtils.post(new UserIdHolder(cancelEvent.getUserId()));
            }
        } catch (Exception e) {
            Logger.printError("LinkMicInternalMgr processMicCancelInviteMsg " + e);
        }

        Logger.endTrace(traceId);
    }
}
