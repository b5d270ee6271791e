/*
 * Forwards a key string and a value string to the KeyRequest constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.KeyRequest;

public class TwoStringRequestEvent extends KeyRequest {

    public TwoStringRequestEvent(String key, String value) {
        super(key, value);
    }
}
