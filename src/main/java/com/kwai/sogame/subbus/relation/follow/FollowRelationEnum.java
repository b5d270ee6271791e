/*
 * Helpers that read the relation integer returned by a follow request; FRE marks the allowed range
 * as -1 to 1. isNone matches 0 and isFriend matches 1, so -1 satisfies neither.
 */
package com.kwai.sogame.subbus.relation.follow;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FollowRelationEnum {

    /**
     * 关注关系取值范围
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = -1L, to = 1L)
    public @interface FRE {

    }

    /**
     * 是否非关注状态
     */
    public static boolean isNone(int followRelation) {
        return 0 == followRelation;
    }

    /**
     * 是否已成为好友
     */
    public static boolean isFriend(int followRelation) {
        return 1 == followRelation;
    }

}
