/*
 * Integer code helpers for friend requests. Each isCodeN returns true only for its exact value (0
 * through 6, and 10). RQCF and RQCS are source-only lint markers that limit ints to 0..15 and
 * 0..6.
 */
package com.kwai.sogame.subbus.relation.friendrquest;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import android.support.annotation.IntRange;
public class FriendRequestEnum {
    public static boolean isCode0(int code) {
        return code == 0;
    }

    public static boolean isCode1(int code) {
        return 1 == code;
    }

    public static boolean isCode2(int code) {
        return 2 == code;
    }

    public static boolean isCode3(int code) {
        return 3 == code;
    }

    public static boolean isCode4(int code) {
        return 4 == code;
    }

    public static boolean isCode5(int code) {
        return 5 == code;
    }

    public static boolean isCode6(int code) {
        return 6 == code;
    }

    public static boolean isCode10(int code) {
        return 10 == code;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 15)
    public @interface RQCF {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 6)
    public @interface RQCS {
    }
}
