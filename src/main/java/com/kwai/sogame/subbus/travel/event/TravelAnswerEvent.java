/*
 * Carries an answer string with its acknowledgement data, both set only by the constructor and
 * read through getters.
 */
package com.kwai.sogame.subbus.travel.event;

import com.kwai.sogame.subbus.travel.data.TravelAckData;

/**
 * @description 旅行事件
 */
public class TravelAnswerEvent {

    private TravelAckData ackData;

    private String answer;

    /**
     * Neither argument is checked for null.
     */
    public TravelAnswerEvent(String answer, TravelAckData ackData) {
        this.ackData = ackData;
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public TravelAckData getAckData() {
        return ackData;
    }

}
