/*
 * A decline at the first prompt (choice 0) stores 1, which keeps the weekly reminder. A decline
 * from any other state stores 3, and AlertCheckTask then stops prompting.
 */
package com.kwai.sogame.combus.relation.localcontact;

class UploadChoiceTask implements Runnable {
    final UploadAlertListener parent;

    UploadChoiceTask(UploadAlertListener uploadAlertListener) {
        parent = uploadAlertListener;
    }

    @Override
    public void run() {
        if( parent.choice == 0)
        {
            // save and set choice
            parent.manager.setSelectedItem(1);
        }
        else
        {
            // save and set choice
            parent.manager.setSelectedItem(3);
        }
    }
}
