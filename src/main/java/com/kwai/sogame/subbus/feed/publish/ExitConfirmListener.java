/*
 * Handles the confirm button of the exit dialog. It closes the dialog and the keyboard, posts a
 * selected video on the event bus, pauses the voice recorder if there is one, unregisters the
 * phone listener, stops sound playback and finishes the activity.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.content.DialogInterface;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.util.KeyboardUtil;
import com.kwai.sogame.subbus.feed.publish.event.MediaItemEvent;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final FeedPublishActivity activity;

    ExitConfirmListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        KeyboardUtil.hideKeyboard(activity.contentEdit);
        if (activity.isVideoSelected()) {
            // Only the first selected item's path is posted, together with the activity's
            // videoInfoJson.
            EventBusUtils.post(new MediaItemEvent(activity.selectedMedia.get(0).mediaItem.path, activity.videoInfoJson));
        }
        if (activity.voiceRecorder != null) {
            activity.voiceRecorder.pause();
        }
        activity.unregisterPhoneListener();
        SoundManager.getInstance().getPlayer().stop();
        activity.finish();
    }
}
