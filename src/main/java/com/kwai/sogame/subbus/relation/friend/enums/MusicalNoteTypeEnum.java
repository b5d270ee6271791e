/*
 * Holds only the MNT annotation, a source-level marker that lint uses to keep musical note type
 * ints within 0..6.
 */
package com.kwai.sogame.subbus.relation.friend.enums;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import android.support.annotation.IntRange;
public class MusicalNoteTypeEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 6)
    public @interface MNT {
    }
}
