package com.kwai.sogame.subbus.game.ui;

import com.kwai.sogame.combus.ui.videoview.VideoStateListener;

/**
 * Player callbacks of the result video preview: the clip plays in a loop, so a finished clip is
 * started again from its beginning. The other player states need nothing on this screen.
 */
class ResultVideoStateListener implements VideoStateListener {

    final GameResultVideoActivity activity;

    ResultVideoStateListener(GameResultVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitSuccess() {
    }

    @Override
    public void onPlayCompleted() {
        if (activity.videoView != null && !activity.isFinishing()) {
            activity.videoView.seekTo(0);
            activity.videoView.start();
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onInfo() {
    }

    @Override
    public void onFirstFrame() {
    }
}
