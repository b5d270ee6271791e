/*
 * Routes clicks on the feed publish screen to FeedPublishActivity by view id. The attachment
 * buttons call switchMode with 1 for album, 2 for camera and 3 for voice. The cancel, publish,
 * location and topic buttons call the matching activity action, and the voice controls stop,
 * reset, confirm or expand the voice panel. Views with any other id are ignored.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.KeyboardUtils;

class FeedPublishClickListener implements View.OnClickListener {

    final FeedPublishActivity activity;

    FeedPublishClickListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_publish_album:
                this.activity.switchMode(1);
                break;

            case R.id.img_publish_camera:
                this.activity.switchMode(2);
                break;

            case R.id.txt_publish_cancel:
                this.activity.confirmExit();
                break;

            case R.id.txt_publish_publish:
                this.activity.publish();
                break;

            case R.id.img_publish_voice:
                this.activity.switchMode(3);
                break;

            case R.id.txt_publish_location:
                this.activity.toggleLocation();
                break;

            case R.id.img_publish_voice_operation:
                this.activity.stopVoiceAction();
                break;

            case R.id.img_publish_voice_delete:
                // Deleting a recording and cancelling one below both go through resetVoiceUi.
                this.activity.resetVoiceUi();
                break;

            case R.id.img_publish_voice_ok:
                this.activity.showVoiceDoneUi();
                break;

            case R.id.img_publish_voice_cancel:
                this.activity.resetVoiceUi();
                break;

            case R.id.fl_publish_voice_playbar:
                // Hides the keyboard first, then expands the voice panel and shows playback;
                // FeedPublishFocusListener collapses the panel again when the text field gains
                // focus in voice mode.
                KeyboardUtils.hideKeyboard(this.activity.contentEdit);
                this.activity.setVoicePanelExpanded(true);
                this.activity.showPlayUi();
                break;

            case R.id.txt_publish_topic:
                this.activity.openTopicSelect();
                break;
        }
    }
}
