/*
 * Requests cancelling a follow, passing an id and a callback string straight to FollowParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.FollowParams;

/**
 * 取消关注
 */
public class PSGameCancelFollowEvent extends FollowParams {

    public PSGameCancelFollowEvent(String id, String callback) {
        super(id, callback);
    }
}
