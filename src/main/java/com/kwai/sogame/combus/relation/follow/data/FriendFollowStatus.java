package com.kwai.sogame.combus.relation.follow.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FriendFollowStatus {

    /**
     * Source-retained marker, so it is discarded before runtime and cannot be read through
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FAS {
    }
}
