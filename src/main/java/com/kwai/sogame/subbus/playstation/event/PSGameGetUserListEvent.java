/*
 * Requests the user list with no arguments, relying entirely on the no-arg GetUserListParams
 * constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GetUserListParams;

/**
 * 获取玩家列表
 */
public class PSGameGetUserListEvent extends GetUserListParams {

    public PSGameGetUserListEvent() {
        super();
    }
}
