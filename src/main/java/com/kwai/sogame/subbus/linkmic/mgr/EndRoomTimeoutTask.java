/*
 * Ends the mic with code 4 and false; LinkMicHandler posts it to the main thread after keep-alive
 * gets no reply over six times.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

class EndRoomTimeoutTask implements Runnable {

    @Override
    public void run() {
        handler.manager.endMic(4, false);
    }

    final LinkMicHandler handler;

    EndRoomTimeoutTask(LinkMicHandler handler) {
        this.handler = handler;
    }

}
