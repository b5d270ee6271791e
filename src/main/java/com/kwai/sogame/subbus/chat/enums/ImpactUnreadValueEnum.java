/*
 * Tests whether a value is 1, the only value that counts as affecting unread. isImpact is an alias
 * that returns the same result for any input.
 */
package com.kwai.sogame.subbus.chat.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ImpactUnreadValueEnum {

    public static boolean isImpactUnread(@ImpactUnreadValueEnum.IUV int value) {
        return 1 == value;
    }

    public static boolean isImpact(@ImpactUnreadValueEnum.IUV int value) {
        return isImpactUnread(value);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IUV {}
}
