/*
 * Holds one voice recording event, whose content, duration and acknowledgement data are set once
 * by the constructor and then only read back through getters.
 */
package com.kwai.sogame.subbus.travel.event;

import com.kwai.sogame.subbus.travel.data.TravelAckData;

/**
 * @Description 语音事件
 */
public class AudioRecordEvent {

    private TravelAckData ackData;

    private String content;

    private int duration;

    /**
     * No argument is checked, so null content or ackData is stored as given.
     */
    public AudioRecordEvent(String content, int duration, TravelAckData ackData) {
        this.ackData = ackData;
        this.content = content;
        this.duration = duration;
    }


    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }

    public TravelAckData getAckData() {
        return ackData;
    }
}
