/*
 * Requests a follow, passing an id and a callback string unchanged to FollowParams, in the same
 * way as the cancel-follow event.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.FollowParams;

/**
 * 添加关注
 */
public class PSGameFollowEvent extends FollowParams {

    public PSGameFollowEvent(String id, String callback) {
        super(id, callback);
    }
}
