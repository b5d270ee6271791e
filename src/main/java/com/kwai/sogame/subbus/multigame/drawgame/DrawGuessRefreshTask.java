/*
 * Runnable that loads the activity's dataList into its adapter first, then refreshes the
 * activity's views.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

/**
 * 绘画猜词界面的刷新任务
 * <p/>
 */
class DrawGuessRefreshTask implements Runnable {
    final DrawGuessActivity activity;

    DrawGuessRefreshTask(DrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.setData(activity.dataList);
        activity.refreshViews();
    }
}
