/*
 * Runs on the manager's task thread. It decodes one raw accept push into an InviteEvent and hands
 * it to the LinkMicManager singleton under push kind 0, all inside a logging trace.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.InviteEvent;

class AcceptPushTask implements Runnable {
    final LinkMicInternalMgr.PushMessageProcessor processor;
    final byte[] data;

    AcceptPushTask(LinkMicInternalMgr.PushMessageProcessor processor, byte[] data) {
        this.processor = processor;
        this.data = data;
    }

    @Override
    public void run() {
        int traceId = Logger.beginTrace("processMicAcceptMsg");

        // A parse failure or an error thrown by dispatch is caught and logged, so a malformed
        // payload is dropped and the trace below is still ended.
        try {
            ImGameInvite.GameAcceptPush push = ImGameInvite.GameAcceptPush.parseFrom(this.data);
            if (push != null) {
                LinkMicManager.getInstance().dispatchPush(0, new InviteEvent(push));
            }
        } catch (Exception e) {
            Logger.printError("LinkMicInternalMgr processMicAcceptMsg " + e);
        }

        Logger.endTrace(traceId);
    }
}
