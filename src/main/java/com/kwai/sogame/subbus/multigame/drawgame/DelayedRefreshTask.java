/*
 * Runnable that pushes the activity's current gameInfo into its gameHelper and then redraws the
 * activity's views, in that order.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

class DelayedRefreshTask implements Runnable {

    final DrawGuessActivity activity;

    DelayedRefreshTask(DrawGuessActivity drawGuessActivity) {
        this.activity = drawGuessActivity;
    }

    @Override
    public void run() {
        activity.gameHelper.update(activity.gameInfo);
        activity.refreshViews();
    }
}
