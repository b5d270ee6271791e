/*
 * Holds a recording's file path and length together with the TravelAckData it belongs to. All
 * three are set once in the constructor, and no setters exist.
 */
package com.kwai.sogame.subbus.travel.event;

import com.kwai.sogame.subbus.travel.data.TravelAckData;

/**
 * 语音录制完成
 */
public class TravelAudioRecordedEvent {

    private TravelAckData travelAckData;
    private String audioPath;
    private int audioTime;

    /**
     * The arguments run path, time, then ack data, which differs from the field order, so callers
     * must follow this order.
     */
    public TravelAudioRecordedEvent(String audioPath, int audioTime, TravelAckData travelAckData) {
        this.travelAckData = travelAckData;
        this.audioPath = audioPath;
        this.audioTime = audioTime;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public TravelAckData getTravelAckData() {
        return travelAckData;
    }
}
