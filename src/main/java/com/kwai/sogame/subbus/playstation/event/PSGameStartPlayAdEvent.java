/*
 * Event form of StartPlayAdParam: ad type and resource id go unchanged to the parent constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.StartPlayAdParam;

public class PSGameStartPlayAdEvent extends StartPlayAdParam {
    public PSGameStartPlayAdEvent(int type, String resId) {
        super(type, resId);
    }
}
