/*
 * Passes a channel string and a HashMap of string parameters straight to the KeyedParams
 * constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.KeyedParams;

import java.util.HashMap;

public class StringMapEvent extends KeyedParams {

    public StringMapEvent(String channel, HashMap<String, String> params) {
        super(channel, params);
    }
}
