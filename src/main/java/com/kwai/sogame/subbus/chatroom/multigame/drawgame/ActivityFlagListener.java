/*
 * Copies each activity state change into the ChatRoomDrawGuessActivity's active field, so the
 * activity can read its current state from that flag.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.subbus.multigame.base.ActivityStateListener;

class ActivityFlagListener implements ActivityStateListener {

    final ChatRoomDrawGuessActivity activity;

    ActivityFlagListener(ChatRoomDrawGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean active) {
        activity.active = active;
    }
}
