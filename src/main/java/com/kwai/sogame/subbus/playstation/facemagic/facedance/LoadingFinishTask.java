/*
 * Hides the loading view, shows the mic guide and clears isLoading, which LeaveClickListener
 * checks before reporting a mid-game exit; it then reports GAME_LOADING timing from loadStartTime
 * and sets playStartTime.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import com.kwai.chat.components.utils.AppUtils;

/**
 * Description: 游戏加载完成之后的执行的任务
 */
class LoadingFinishTask implements Runnable {

    final FaceDanceActivity activity;

    LoadingFinishTask(FaceDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();

        activity.showMicGuide();

        activity.isLoading = false;

        // 统计游戏加载耗时
        activity.reportGameDuration("GAME_LOADING", !AppUtils.checkPackageState(activity.getPackageName(), activity), activity.loadStartTime );

        // 记录进入游戏的时间
        activity.playStartTime = System.currentTimeMillis();
    }
}
