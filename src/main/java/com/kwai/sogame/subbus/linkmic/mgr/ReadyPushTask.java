/*
 * Decodes a ready push on the task thread and dispatches it to LinkMicManager as push kind 5,
 * wrapped in LinkMicReadyInfo.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicReadyInfo;

class ReadyPushTask implements Runnable {
    final LinkMicInternalMgr.PushMessageProcessor processor;
    final byte[] data;

    ReadyPushTask(LinkMicInternalMgr.PushMessageProcessor processor, byte[] data) {
        this.processor = processor;
        this.data = data;
    }

    @Override
    public void run() {
        int traceId = Logger.beginTrace("processMicReadyMsg");

        try {
            // Any exception from parsing, wrapping or dispatch is caught and logged below, so a
            // bad payload is dropped and the trace is still ended.
            ImGameFlow.LinkMicReadyPush push = ImGameFlow.LinkMicReadyPush.parseFrom(this.data);
            LinkMicManager.getInstance().dispatchPush(5, new LinkMicReadyInfo(push));
        } catch (Exception e) {
            Logger.printError("LinkMicInternalMgr processMicReadyMsg " + e);
        }

        Logger.endTrace(traceId);
    }
}
