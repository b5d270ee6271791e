/*
 * Interprets relation codes: 1 is pending and 2 is accepted, while RSE marks ints expected in 0
 * through 4 at source level only.
 */
package com.kwai.sogame.combus.relation.profile.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelationshipEnum {
    public static boolean isPending(int relation) {
        return 1 == relation;
    }

    public static boolean isAccepted(int relation) {
        return 2 == relation;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 4)
    public @interface RSE {
    }
}
