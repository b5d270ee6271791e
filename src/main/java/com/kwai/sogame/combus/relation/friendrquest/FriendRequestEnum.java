/*
 * Holds two source-only int range annotations, RQCS covering 0 to 6 and RQCF covering 0 to 40. It
 * also holds static predicates, each comparing a request status with the one fixed value named in
 * the method.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 好友请求相关的枚举
 *
 */
public class FriendRequestEnum {
    @IntRange(from = 0, to = 6)
    @Retention(RetentionPolicy.SOURCE)
    public @interface RQCS {
    }

    @IntRange(from = 0, to = 40)
    @Retention(RetentionPolicy.SOURCE)
    public @interface RQCF {
    }

    /**
     * Each predicate is a plain equality test, so any other value returns false; for example,
     * isStatus5(6) is false and so is isStatus5(-5).
     */
    public static boolean isStatus5(int requestStatus) {
        return 5 == requestStatus;
    }

    public static boolean isStatus10(int requestStatus) {
        return 10 == requestStatus;
    }

    public static boolean isStatus34(int requestStatus) {
        return requestStatus == 34;
    }

    public static boolean isStatus33(int requestStatus) {
        return requestStatus == 33;
    }

    public static boolean isStatus22(int requestStatus) {
        return requestStatus == 22;
    }

    public static boolean isStatus21(int requestStatus) {
        return requestStatus == 21;
    }

    public static boolean isStatus1(int requestStatus) {
        return 1 == requestStatus;
    }

    public static boolean isStatus2(int requestStatus) {
        return 2 == requestStatus;
    }

    public static boolean isStatus3(int requestStatus) {
        return 3 == requestStatus;
    }

    public static boolean isStatus4(int requestStatus) {
        return 4 == requestStatus;
    }
}
