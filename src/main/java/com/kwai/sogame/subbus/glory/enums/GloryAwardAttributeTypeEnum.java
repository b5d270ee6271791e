package com.kwai.sogame.subbus.glory.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An award's attribute as the server sends it (ImGameAchievement): 1 it needs no picking (it is the
 * user's as soon as the glory is achieved), 2 it must be picked.
 */
public class GloryAwardAttributeTypeEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 2)
    public @interface GAATE {

    }

    public static boolean isAutoPick(@GAATE int attribute) {
        return 1 == attribute;
    }

    public static boolean isUsable(@GAATE int attribute) {
        return isAutoPick(attribute);
    }
}
