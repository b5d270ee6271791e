package com.kwai.sogame.subbus.relation.friend.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lint-only range for note types 0 to 6. Nothing enforces it at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@IntRange(from = 0, to = 6)
public @interface MusicalNoteTypeEnum$MNT {
}
