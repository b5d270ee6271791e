/*
 * Pushes the activity's current gameInfo into its gameView, then refreshes the rest of the UI, in
 * that order.
 */
package com.kwai.sogame.subbus.multigame.whospy;

class WhoSpyUpdateTask implements Runnable {

    final WhoSpyActivity activity;
    WhoSpyUpdateTask(WhoSpyActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gameView.showGameInfo(activity.gameInfo);
        activity.refreshUi();
    }
}
