/*
 * Handles the confirming button of the publish screen's exit dialog. It dismisses the dialog and
 * hides the keyboard, and when a video is attached it posts a PublishStateEvent with the first
 * selected item's path and the video source. It then drops the phone listener and finishes the
 * activity.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.content.DialogInterface;

import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.sogame.combus.util.KeyboardUtils;
import com.kwai.sogame.subbus.feed.publish.event.PublishStateEvent;

class FeedPublishExitListener implements DialogInterface.OnClickListener {

    final FeedPublishActivity activity;

    FeedPublishExitListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        KeyboardUtils.hideKeyboard(this.activity.contentEdit);
        if (this.activity.hasVideoAttachment()) {
            // Only index 0 of selectedItems is read, so the video attachment is expected to be the
            // first selected item.
            EventBus2.post(new PublishStateEvent(this.activity.selectedItems.get(0).localMedia.path, this.activity.videoSource));
        }
        // Unregisters the call listener before finishing, so FeedPublishPhoneStateListener stops
        // reacting to calls for this screen.
        this.activity.unregisterPhoneListener();
        this.activity.finish();
    }
}
