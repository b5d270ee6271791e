/*
 * Event form of ShowUserProfileReqParams: the uid string is its only argument and goes unchanged
 * to the parent constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ShowUserProfileReqParams;

/**
 * 显示游戏侧winggo个人信息req事件
 *
 */
public class PSGameShowUserProfileReqEvent extends ShowUserProfileReqParams {

    public PSGameShowUserProfileReqEvent(String uid) {
        super(uid);
    }

}
