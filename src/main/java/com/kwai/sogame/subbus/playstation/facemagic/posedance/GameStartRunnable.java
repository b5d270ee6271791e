package com.kwai.sogame.subbus.playstation.facemagic.posedance;

/**
 * Runs on the main thread when the game starts: ends loading, shows the mic guide, reports the
 * loading time and starts timing the play.
 */
class GameStartRunnable implements Runnable {
    final PoseDanceActivity activity;

    GameStartRunnable(PoseDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.showMicGuide();
        activity.isLoading = false;
        activity.reportDuration("GAME_LOADING", !com.kwai.chat.components.utils.AppUtils
                .isAppForeground(activity.getPackageName(), activity), activity.loadStartTime);
        activity.playStartTime = System.currentTimeMillis();
        activity.startGame();
    }
}
