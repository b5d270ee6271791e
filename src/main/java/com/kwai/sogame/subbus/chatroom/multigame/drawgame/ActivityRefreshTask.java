/*
 * Runnable that first hands the activity's current shareImageInfo to its shareInfoListener, then
 * calls refreshState, in that order.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

class ActivityRefreshTask implements Runnable {

    final ChatRoomDrawGuessActivity activity;

    ActivityRefreshTask(ChatRoomDrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareInfoListener.onShareInfo(activity.shareImageInfo);
        activity.refreshState();
    }
}
