/*
 * Restores ContactManager's in-memory state from the cache and the contact store, then posts
 * ContactSettingChangeEvent so listeners read the loaded values. It writes the manager's
 * package-private fields directly, which bypasses the setters along with their events and cache
 * writes.
 */
package com.kwai.sogame.subbus.relation.localcontact;

import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.sogame.subbus.relation.localcontact.event.ContactSettingChangeEvent;

class ContactStateLoader implements Runnable {

    final ContactManager manager;

    ContactStateLoader(ContactManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.friendOffset = manager.getLongPref("contact_friend_offset", 0);
        manager.contactNotify = manager.getBoolPref("contact_notify", false);
        // The friend count is recounted from the store, not read from the cache.
        manager.friendCount = com.kwai.sogame.subbus.relation.localcontact.db.ContactStore.countWithUserId();
        manager.bindState = manager.getIntPref("selected_item", 0);
        manager.contactCount = manager.getIntPref("contact_count", 0);

        EventBus2.post(new ContactSettingChangeEvent());
    }
}
