/*
 * Runnable that stops recording through the singleton GameVideoRecordManager and hands it a
 * ResultPlaybackCallback, which then shows the entrance on this fragment.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.sogame.subbus.game.cache2.GameVideoRecordManager;

class ResultPlaybackRunnable implements Runnable {

    final GameResultFragment fragment;

    ResultPlaybackRunnable(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GameVideoRecordManager.getInstance().stopRecord(new ResultPlaybackCallback(this));
    }
}
