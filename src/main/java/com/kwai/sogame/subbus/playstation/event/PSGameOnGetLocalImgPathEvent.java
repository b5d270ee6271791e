/*
 * Event form of GetLocalImgPathParams: key and msg go unchanged to the parent constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GetLocalImgPathParams;

public class PSGameOnGetLocalImgPathEvent extends GetLocalImgPathParams {
    public PSGameOnGetLocalImgPathEvent(String key, String msg) {
        super(key, msg);
    }
}
