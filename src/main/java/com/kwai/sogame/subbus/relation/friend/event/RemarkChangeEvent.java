/*
 * Event pairing a user id with that user's new remark string. Both values are fixed at
 * construction and only read through getters.
 */
package com.kwai.sogame.subbus.relation.friend.event;

import android.support.annotation.Keep;

@Keep
public class RemarkChangeEvent {

    private long uid;
    private String remark;

    public RemarkChangeEvent(long uid, String remark) {
        this.uid = uid;
        this.remark = remark;
    }

    public long getUid() {
        return uid;
    }

    public String getRemark() {
        return remark;
    }
}
