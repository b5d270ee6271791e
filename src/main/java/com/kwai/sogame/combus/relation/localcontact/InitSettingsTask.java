/*
 * Copies the persisted settings into the manager's in-memory fields on the queue. localVersion is
 * recomputed from the store's friend count instead of being read. alertCount is not restored. A
 * ContactSettingChangeEvent then prompts the UI to read the loaded values.
 */
package com.kwai.sogame.combus.relation.localcontact;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.relation.localcontact.event.ContactSettingChangeEvent;

class InitSettingsTask implements Runnable {

    final ContactManager manager;
    InitSettingsTask(ContactManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.friendOffset = manager.getLongSetting("contact_friend_offset", 0);
        manager.notifyEnabled = manager.getBooleanSetting("contact_notify", false);
        manager.localVersion = com.kwai.sogame.combus.relation.localcontact.store.ContactManager.countFriends();
        manager.selectedItem = manager.getIntSetting("selected_item", 0);
        manager.contactCount = manager.getIntSetting("contact_count", 0);

        //notify setting change
        EventBusUtils.post(new ContactSettingChangeEvent());
    }
}
