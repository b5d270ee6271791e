/*
 * Handles speex recording messages on the looper it is given, which is the main looper in
 * VoiceRecorder. It takes a stop request and a progress tick that repeats every 50 ms until the
 * recorder or the two-minute cap ends it. It reads and posts through the owning VoiceRecorder's
 * fields, so it does nothing once that recorder's handler is null.
 */
package com.kwai.sogame.subbus.feed.publish.voice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class RecordHandler extends Handler{

    final VoiceRecorder vr;
    RecordHandler(VoiceRecorder vr,Looper looper){
        super(looper);
        this.vr = vr;
    }

    @Override
    public void handleMessage(Message msg) {
        if(vr.handler == null){
            return;
        }
        // 1: stop the speex recording, 2: refresh the recording progress
        switch (msg.what) {
            case 1:
                if(vr.speexRecorder == null){
                    return;
                }
                vr.speexRecorder.endRecord(true);
                break;
            case 2:
                if (vr.speexRecorder == null) {
                    return;
                }
                // recordStartTime is set in VoiceRecorder.onRecordStart. Example: at 3200 ms the
                // view shows 3200 and another tick is queued; at 120000 ms or more, pending ticks
                // are removed, the recording ends and 120000 is shown.
                long duration = SystemClock.elapsedRealtime() - vr.recordStartTime;
                long shownDuration = 120000;
                if (duration >= 120000) {
                    vr.handler.removeMessages(2);
                    vr.speexRecorder.endRecord(false);
                } else {
                    Message m = vr.handler.obtainMessage();
                    m.what = 2;
                    vr.handler.sendMessageDelayed(m, 50);
                    shownDuration = duration;
                }
                if(vr.viewRef != null && vr.viewRef.get() != null){
                    vr.viewRef.get().showTimestamp(shownDuration);
                }
                break;
            default:
                break;
        }

    }
}
