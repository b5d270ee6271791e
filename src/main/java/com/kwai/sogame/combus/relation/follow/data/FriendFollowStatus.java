package com.kwai.sogame.combus.relation.follow.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FriendFollowStatus {

    /** The user the status is about. */
    private Long target;

    /** 1 when a friend-added mark exists for the user, 0 when none. */
    @FAS
    private int status;

    public Long getTarget() {
        return target;
    }

    public void setTarget(Long target) {
        this.target = target;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(@FAS int status) {
        this.status = status;
    }

    /**
     * Source-retained marker, so it is discarded before runtime and cannot be read through
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FAS {
    }
}
