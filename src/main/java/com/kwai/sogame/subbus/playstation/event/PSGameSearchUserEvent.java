/*
 * Event form of SearchUserParams: key and microId go unchanged to the parent constructor, and no
 * fields are added.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SearchUserParams;

/**
 * H5获取用户mediaId
 *
 */
public class PSGameSearchUserEvent extends SearchUserParams {

    public PSGameSearchUserEvent(String key, String microId) {
        super(key, microId);
    }

}
