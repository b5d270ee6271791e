/*
 * Gives notification type codes a lint-checked annotation, plus two predicates that test a raw
 * type code for follow or like.
 */
package com.kwai.sogame.subbus.notification.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotificationTypeEnum {
    // 通知类型，0-关注我的人，1-点赞我的帖子
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0L, to = 2L)
    public @interface NTE {
    }

    /**
     * Other values, such as 2, are neither follow nor like.
     */
    public static boolean isFollow(int type) {
        return type == 0;
    }

    public static boolean isLike(int type) {
        return type == 1;
    }
}
