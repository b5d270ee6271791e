/*
 * Asks whether an ad of a given integer type is available, passing the type and a callback string
 * to IsAdAvailableParam.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.IsAdAvailableParam;

public class PSGameIsAdAvailableEvent extends IsAdAvailableParam {

    public PSGameIsAdAvailableEvent(int type, String callback) {
        super(type, callback);
    }
}
