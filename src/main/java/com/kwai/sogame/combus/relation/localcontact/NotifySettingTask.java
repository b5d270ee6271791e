/*
 * Persists the notify flag on the queue. setNotifyEnabled has already updated the memory value and
 * the UI.
 */
package com.kwai.sogame.combus.relation.localcontact;

class NotifySettingTask implements Runnable {

    final ContactManager manager;
    final boolean enabled;
    NotifySettingTask(ContactManager manager, boolean enabled) {

        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        manager.putBooleanSetting("contact_notify", enabled);
    }
}
