/*
 * Bridges the audio recorder to the travel flow: when a recording finishes, its path and duration
 * are posted on EventBus2 together with the activity's ackData, and the activity then closes.
 * Start and cancel events are ignored.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.sogame.combus.ui.view.AudioRecordListener;
import com.kwai.sogame.subbus.travel.event.TravelAudioEvent;

class TravelAudioRecordListener implements AudioRecordListener {

    final TravelAudioRecordActivity activity;

    TravelAudioRecordListener(TravelAudioRecordActivity reference) {
        this.activity = reference;
    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordFinish(String audioPath, int duration) {
        EventBus2.post(new TravelAudioEvent(audioPath, duration, activity.ackData));
        activity.finish();
    }

    @Override
    public void onRecordCancel() {

    }

}
