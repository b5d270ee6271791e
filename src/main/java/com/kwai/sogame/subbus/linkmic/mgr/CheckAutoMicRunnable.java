/*
 * Runnable that acts when the app has left the foreground with the manager at status code 4 and
 * outside a chat room: multi-target sessions get their speaker opened, others get the manager's
 * state callback removed.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.app.Activity;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.linkmic.enums.LinkMicTargetTypeEnum;

class CheckAutoMicRunnable implements Runnable {

    @Override
    public void run() {
        Activity activity = ActivityTracker.getInstance(AppContext.getContext()).getTopActivity();
        // All must hold: no top activity or one whose simple class name is not in
        // whiteListActivities, not in a chat room, app not in the foreground, status code 4, and
        // either micState asks for auto-open or the target type is multi.
        if ((activity == null || !LinkMicManager.whiteListActivities.contains(activity.getClass().getSimpleName())) && !ChatRoomManager.getInstance().isInRoom() && !AppUtils.isAppInForeground(AppContext.getContext().getPackageName(), AppContext.getContext()) && manager.state.getStatusCode() == 4 && (manager.micState.shouldAutoOpenMic() || LinkMicTargetTypeEnum.isMultiTarget(manager.micTargetType))) {
            if (LinkMicTargetTypeEnum.isMultiTarget(manager.micTargetType))
                manager.openSpeaker();
            else
                manager.removeStateCallback();
        }
    }

    final LinkMicManager manager;

    CheckAutoMicRunnable(LinkMicManager manager) {
        this.manager = manager;
    }

}
