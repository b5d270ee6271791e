/*
 * Wraps MatchEntry.refreshDesc so the count text can be posted to the main thread's handler.
 */
package com.kwai.sogame.subbus.diandian.ui;

class MatchDescRefreshRunnable implements Runnable {

    final SquareHeaderBtnView.MatchEntry owner;

    MatchDescRefreshRunnable(SquareHeaderBtnView.MatchEntry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshDesc();
    }
}
