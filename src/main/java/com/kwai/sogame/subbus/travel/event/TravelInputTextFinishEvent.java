/*
 * Bundles the finished input text with the TravelAckData it belongs to. Both are set once in the
 * constructor and only read afterward.
 */
package com.kwai.sogame.subbus.travel.event;

import com.kwai.sogame.subbus.travel.data.TravelAckData;

/**
 * 输入文本完成
 */
public class TravelInputTextFinishEvent {

    private TravelAckData travelAckData;
    private String content;

    /**
     * Text comes first, ack data second.
     */
    public TravelInputTextFinishEvent(String content, TravelAckData travelAckData) {
        this.travelAckData = travelAckData;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public TravelAckData getTravelAckData() {
        return travelAckData;
    }
}
