/*
 * Runnable with the same guard as CheckAutoMicRunnable minus the foreground check: multi-target
 * sessions get the speaker closed, others have the link mic enabled.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.app.Activity;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.linkmic.enums.LinkMicTargetTypeEnum;

class CheckAutoSpeakRunnable implements Runnable {

    @Override
    public void run() {
        Activity activity = ActivityTracker.getInstance(AppContext.getContext()).getTopActivity();
        // Whitelisted top activities and chat rooms block the action; status code 4 and either
        // micState.shouldAutoSpeak or a multi target are required.
        if ((activity == null || !LinkMicManager.whiteListActivities.contains(activity.getClass().getSimpleName())) && !ChatRoomManager.getInstance().isInRoom() && manager.state.getStatusCode() == 4 && (manager.micState.shouldAutoSpeak() || LinkMicTargetTypeEnum.isMultiTarget(manager.micTargetType))) {
            if (LinkMicTargetTypeEnum.isMultiTarget(manager.micTargetType))
                manager.closeSpeaker();
            else
                manager.enableLinkMic();
        }
    }

    final LinkMicManager manager;

    CheckAutoSpeakRunnable(LinkMicManager manager) {
        this.manager = manager;
    }

}
