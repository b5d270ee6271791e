/*
 * Callback that posts an empty MicEvent on EventBus2 for any subscribers. It then marks the shared
 * LinkMicManager singleton as no longer inviting.
 */
package com.kwai.sogame.subbus.linkmic.facade;

import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.linkmic.event.MicEvent;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.VoidAction;

class InviteListener implements VoidAction {
    final BackgroundMusicManager owner;

    InviteListener(BackgroundMusicManager owner) {
        this.owner = owner;
    }
    @Override
    public void execute() {
        EventBus2.post(new MicEvent());
        SingletonManager.getInstance(LinkMicManager.class).setInviting(false);
    }
}
