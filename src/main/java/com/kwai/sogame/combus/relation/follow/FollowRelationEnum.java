/*
 * Groups the int values of a follow relation: isNoRelation tests for 0, isFriendRelation tests for
 * 1, and the source-only FRE annotation marks ints meant to lie from -1 to 1.
 */
package com.kwai.sogame.combus.relation.follow;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 关注关系
 *
 */
public class FollowRelationEnum {

    /**
     * 关注关系int枚举定义声明
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = -1L, to = 1L)
    public @interface FRE {}

    public static boolean isNoRelation(int relation) {
        return relation == 0;
    }

    public static boolean isFriendRelation(int relation) {
        return 1 == relation;
    }
}
