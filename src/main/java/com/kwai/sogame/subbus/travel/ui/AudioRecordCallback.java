/*
 * Recording-panel listener for the audio answer page that reacts only to a finished recording. It
 * posts a TravelAckEvent with the clip URL, its duration and the activity's ack data on the event
 * bus, then closes the activity.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.ui.view.AudioRecordPanel;
import com.kwai.sogame.subbus.travel.event.TravelAckEvent;

class AudioRecordCallback implements AudioRecordPanel.RecordListener {

    final TravelAudioRecordActivity activity;

    AudioRecordCallback(TravelAudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordTime(int id) {
    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordComplete(String url, int duration) {
        EventBusUtils.post(new TravelAckEvent(url, duration, activity.ackData));
        activity.finish();
    }
}
