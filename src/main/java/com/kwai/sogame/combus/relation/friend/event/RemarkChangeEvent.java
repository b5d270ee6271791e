/*
 * Event announcing that the local remark for one user id changed, carrying that id and the new
 * remark text.
 */
package com.kwai.sogame.combus.relation.friend.event;

import android.support.annotation.Keep;

/**
 * 本地备注变更通知
 */
@Keep
public class RemarkChangeEvent {

    private long userId;
    private String remark;

    /**
     * The remark is stored as passed; nothing here rejects null or empty text.
     */
    public RemarkChangeEvent(long userId, String remark) {
        this.userId = userId;
        this.remark = remark;
    }

    public long getUserId() {
        return userId;
    }

    public String getRemark() {
        return remark;
    }
}
