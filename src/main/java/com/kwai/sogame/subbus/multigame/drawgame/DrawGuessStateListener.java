/*
 * Copies each show/hide change into the activity's resultLayout flag, which then holds the latest
 * visibility this listener reported.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.subbus.multigame.base.ActivityStateListener;

/**
 * 页面状态切换时的监听器
 * <p/>
 */
class DrawGuessStateListener implements ActivityStateListener {
    final DrawGuessActivity activity;

    DrawGuessStateListener(DrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean isShow) {
        activity.resultLayout = isShow;
    }
}
