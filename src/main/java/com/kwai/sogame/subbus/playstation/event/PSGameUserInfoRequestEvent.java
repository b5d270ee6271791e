/*
 * Event form of UserInfoRequestParams: subType, seqId and infoType are forwarded unchanged and in
 * order.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UserInfoRequestParams;

/**
 * 获取到用户信息req事件
 *
 */
public class PSGameUserInfoRequestEvent extends UserInfoRequestParams {

    public PSGameUserInfoRequestEvent(String subType, String seqId, int infoType) {
        super(subType, seqId, infoType);
    }
}
