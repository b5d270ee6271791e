/*
 * Event form of IsAdAvailableParam: ad type, open flag and resource id go unchanged to its
 * constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.IsAdAvailableParam;

public class PSGameOnAdAvailableEvent extends IsAdAvailableParam {
    public PSGameOnAdAvailableEvent(int type, boolean isOpen, String resId) {
        super(type, isOpen, resId);
    }
}
