/*
 * Declares a source-only annotation that lets lint check that an int lies between 0 and 6
 * inclusive.
 */
package com.kwai.sogame.combus.relation.friend.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MusicalNoteTypeEnum {
    @IntRange(from = 0, to = 6)
    @Retention(RetentionPolicy.SOURCE)
    public @interface MNT {
    }
}
