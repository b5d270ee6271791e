/*
 * Drives the voice recording wave animation from callback events delivered through the given
 * handler, and shares startTime and pendingCount with the activity. Type 2 records the start time,
 * and type 3 resets to the first frame. Type 4 either ends recording once voiceDuration has
 * passed, or picks the frame for the elapsed time.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.os.Handler;

import com.kwai.chat.components.event.CallbackEvent;
import com.kwai.chat.components.event.EventCallback;

class VoiceAnimHandler extends EventCallback {
    final FeedPublishActivity activity;

    VoiceAnimHandler(FeedPublishActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onEvent(CallbackEvent event) {
        switch (event.type) {
            case 2:
                activity.startTime = System.currentTimeMillis();
                activity.pendingCount = 0;
                break;
            case 3:
                activity.pendingCount = 0;
                // voiceWaveIcons needs at least three entries, since the frame index runs from 0
                // to 2.
                activity.voiceAnimView.setImageResource(FeedPublishActivity.voiceWaveIcons[activity.pendingCount]);
                break;
            case 4:
                long mss = System.currentTimeMillis() - activity.startTime;
                // voiceDuration must be in milliseconds to compare with the elapsed time.
                if (mss >= activity.voiceDuration) {
                    activity.finishVoiceRecording();
                } else {
                    // three wave frames, 400 ms each
                    int mod = (int) (mss % 1200 / 400);
                    // Example: 900 ms elapsed gives 900 % 1200 = 900 and 900 / 400 = 2, so frame 2
                    // shows. The image is set only when the frame changes.
                    if (mod != activity.pendingCount) {
                        activity.pendingCount = mod;
                        activity.voiceAnimView.setImageResource(FeedPublishActivity.voiceWaveIcons[activity.pendingCount]);
                    }
                }
                break;
        }
    }
}
