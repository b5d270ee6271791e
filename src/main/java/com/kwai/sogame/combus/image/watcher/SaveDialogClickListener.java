/*
 * Handles a tap in the dialog built by AttachmentWatcherUtils.showSaveDialog. Index 0, the save
 * item, asks the watcher to save the attachment; any other index, such as cancel, does nothing.
 */
package com.kwai.sogame.combus.image.watcher;

import android.content.DialogInterface;

import com.kwai.sogame.combus.attachment.Attachment;

final class SaveDialogClickListener implements DialogInterface.OnClickListener {

    final AttachmentWatcher watcher;
    final Attachment attachment;

    SaveDialogClickListener(AttachmentWatcher watcher, Attachment attachment) {
        this.watcher = watcher;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            watcher.saveAttachment(attachment);
        }
    }
}
