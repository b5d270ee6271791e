/*
 * Ends the mic with code 4 and false; LinkMicHandler posts it to the main thread when keep-alive
 * returns a failed result.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

class EndRoomErrorTask implements Runnable {

    @Override
    public void run() {
        handler.manager.endMic(4, false);
    }

    final LinkMicHandler handler;

    EndRoomErrorTask(LinkMicHandler handler) {
        this.handler = handler;
    }

}
