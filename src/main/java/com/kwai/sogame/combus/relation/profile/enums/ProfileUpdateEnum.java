/*
 * Declares PUE, a source-only annotation that limits annotated ints to 0 through 10 for lint
 * checks; it has no runtime effect.
 */
package com.kwai.sogame.combus.relation.profile.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProfileUpdateEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 10)
    public @interface PUE {
    }
}
