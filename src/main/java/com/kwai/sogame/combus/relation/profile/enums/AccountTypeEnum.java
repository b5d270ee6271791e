/*
 * Reads account-type bit flags: bit value 1 marks official and bit value 2 marks VIP. For example,
 * 3 is both and 2 is VIP only.
 */
package com.kwai.sogame.combus.relation.profile.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountTypeEnum {
    public static boolean hasBitOne(int flag) {
        // The flag > 0 test makes any negative value report false, even when its low bits are set.
        return flag > 0 && (0x01 == (flag & 0x01));
    }

    public static boolean hasBitTwo(int flag) {
        return flag > 0 && (0x02 == (flag & 0x02));
    }

    public static boolean isOfficial(int accountType) {
        return hasBitOne(accountType);
    }

    public static boolean isVip(int accountType) {
        return hasBitTwo(accountType);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 2)
    public @interface ATE {
    }
}
