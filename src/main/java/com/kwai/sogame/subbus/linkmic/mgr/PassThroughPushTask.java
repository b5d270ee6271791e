/*
 * Decodes a pass-through push on the task thread and hands it to LinkMicManager as push kind 4,
 * wrapped in LinkMicPassThroughInfo, with no further processing. A decode or dispatch error is
 * logged and the push dropped, and the trace is ended afterwards.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicPassThroughInfo;

class PassThroughPushTask implements Runnable {
    final LinkMicInternalMgr.PushMessageProcessor processor;
    final byte[] data;

    PassThroughPushTask(LinkMicInternalMgr.PushMessageProcessor processor, byte[] data) {
        this.processor = processor;
        this.data = data;
    }

    @Override
    public void run() {
        int traceId = Logger.beginTrace("processPassThroughMsg");

        try {
            ImGameFlow.GamePassThroughPush push = ImGameFlow.GamePassThroughPush.parseFrom(this.data);
            if (push != null) {
                LinkMicManager.getInstance().dispatchPush(4, new LinkMicPassThroughInfo(push));
            }
        } catch (Exception e) {
            Logger.printError("LinkMicInternalMgr processPassThroughMsg " + e);
        }

        Logger.endTrace(traceId);
    }
}
