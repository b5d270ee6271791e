/*
 * Reports a log entry made of an event name and a HashMap of string parameters, both passed
 * unchanged to GameLogParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GameLogParams;

import java.util.HashMap;

/**
 * 上报日志
 */
public class PSGameLogEvent extends GameLogParams {

    public PSGameLogEvent(String eventName, HashMap<String, String> eventParams) {
        super(eventName, eventParams);
    }
}
