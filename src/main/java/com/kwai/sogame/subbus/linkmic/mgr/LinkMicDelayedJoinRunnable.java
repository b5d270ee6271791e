/*
 * Runnable that, when run, makes the manager held by its enclosing LinkMicDelayedJoinTask join the
 * room.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

class LinkMicDelayedJoinRunnable implements Runnable {
    @Override public void run() {
        outer.mgr.joinRoom();
    }

    LinkMicDelayedJoinRunnable(LinkMicDelayedJoinTask outer) {
        this.outer = outer;
    }

    final LinkMicDelayedJoinTask outer;
}
