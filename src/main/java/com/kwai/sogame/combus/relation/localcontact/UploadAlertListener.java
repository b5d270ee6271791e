/*
 * Handles the upload alert's decline button. It moves the choice into UploadChoiceTask on the
 * queue, which reads the stored choice field.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.content.DialogInterface;

class UploadAlertListener implements DialogInterface.OnClickListener {

    final int choice;
    final ContactManager manager;
    UploadAlertListener(ContactManager manager, int choice) {
        this.manager = manager;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.taskQueue.post(new UploadChoiceTask(this));

    }
}
