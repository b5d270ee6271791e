/*
 * Decodes a leave push on the task thread and dispatches it to LinkMicManager as push kind 3,
 * wrapped in an InviteCancelEvent. When the push type is 0, it also ends the mic session with
 * reason 5 and posts a QuitRoomEvent on the event bus. Other types are only dispatched.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.InviteCancelEvent;
import com.kwai.sogame.subbus.linkmic.event.QuitRoomEvent;

class LeavePushTask implements Runnable {
    final LinkMicInternalMgr.PushMessageProcessor processor;
    final byte[] data;

    LeavePushTask(LinkMicInternalMgr.PushMessageProcessor processor, byte[] data) {
        this.processor = processor;
        this.data = data;
    }

    @Override
    public void run() {
        int traceId = Logger.beginTrace("processMicLeaveMsg");

        try {
            ImGameFlow.GameLeavePush push = ImGameFlow.GameLeavePush.parseFrom(this.data);
            if (push != null) {
                Logger.printInfo("LinkMicInternalMgr processMicLeaveMsg");
                LinkMicManager.getInstance().dispatchPush(3, new InviteCancelEvent(push));
                // The dispatch above runs before endMic, so push listeners get the leave event
                // before the session is ended.
                if (push.type == 0) {
                    LinkMicManager.getInstance().endMic(5, false);
                    EventBusUtils.post(new QuitRoomEvent());
                }
            }
        } catch (Exception e) {
            Logger.printError("LinkMicInternalMgr processMicLeaveMsg " + e);
        }

        Logger.endTrace(traceId);
    }
}
