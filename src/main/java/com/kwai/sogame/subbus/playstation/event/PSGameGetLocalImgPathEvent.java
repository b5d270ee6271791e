/*
 * Requests a local image path by key along with a callback string, passing both unchanged to
 * GetLocalImgPathParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GetLocalImgPathParams;

/**
 * 获取原生图片地址
 */
public class PSGameGetLocalImgPathEvent extends GetLocalImgPathParams {
    public PSGameGetLocalImgPathEvent(String key, String callback) {
        super(key, callback);
    }
}
