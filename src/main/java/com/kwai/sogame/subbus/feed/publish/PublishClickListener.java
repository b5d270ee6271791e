/*
 * Dispatches clicks on the publish page's views to FeedPublishActivity: deleting voice or ktv,
 * choosing a media type, starting or stopping voice work, cancelling and publishing. A view id
 * with no case is ignored, so every new clickable view needs an entry here.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.View;

import com.kwai.sogame.R;

class PublishClickListener implements View.OnClickListener {
    final FeedPublishActivity activity;

    PublishClickListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_publish_voice_delete:
                activity.resetVoice();
                break;
            case R.id.img_publish_album:
                // Album, voice and ktv all go through selectMediaType, with 1, 3 and 4
                // respectively.
                activity.selectMediaType(1);
                break;
            case R.id.img_publish_voice:
                activity.selectMediaType(3);
                break;
            case R.id.img_publish_ktv:
                activity.selectMediaType(4);
                break;
            case R.id.img_publish_ktv_delete:
                // Goes through confirmDeleteKtv instead of clearing the ktv data here.
                activity.confirmDeleteKtv();
                break;
            case R.id.fl_publish_voice_playbar:
                activity.startVoiceUpload();
                break;
            case R.id.img_publish_voice_operation:
                // The same stop call is made from CallStateListener when a call arrives in
                // publishState 1.
                activity.handleVoiceStop();
                break;
            case R.id.txt_publish_cancel:
                activity.exitPage();
                break;
            case R.id.txt_publish_publish:
                activity.publish();
                break;
            default:
                break;
        }
    }
}
