/*
 * Sets the choice to 2 before loading. A failed server sync inside loadContacts then overrides it
 * with 1.
 */
package com.kwai.sogame.combus.relation.localcontact;

class UploadContactsTask implements Runnable {

    final ContactManager manager;
    UploadContactsTask(ContactManager manager) {

        this.manager = manager;
    }

    @Override
    public void run() {
        manager.setSelectedItem(2);
        manager.loadContacts();
    }
}
