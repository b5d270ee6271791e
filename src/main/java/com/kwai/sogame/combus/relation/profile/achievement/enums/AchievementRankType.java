/*
 * Source-only annotation limiting rank type ints to 0 through 4; lint checks it, and it is not
 * kept at runtime.
 */
package com.kwai.sogame.combus.relation.profile.achievement.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AchievementRankType {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 4)
    public @interface ART {
    }
}
