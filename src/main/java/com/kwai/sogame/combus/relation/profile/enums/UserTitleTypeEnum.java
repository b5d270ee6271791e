/*
 * Declares UTE, a source-only annotation bounding title-type ints to 0 through 3 for lint; nothing
 * checks it at runtime.
 */
package com.kwai.sogame.combus.relation.profile.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserTitleTypeEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 3)
    public @interface UTE {
    }
}
