/*
 * Defines LMPTTE, a source-only lint annotation for ints from 0 to 1, plus a check that treats
 * only 1 as push-to-talk.
 */
package com.kwai.sogame.subbus.linkmic.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LinkMicPTTypeEnum {

    @IntRange(from = 0, to = 1)
    @Retention(RetentionPolicy.SOURCE)
    public @interface LMPTTE {
    }

    /**
     * 是不是对讲模式
     */
    public static boolean isPushToTalkType(int v) {

        return (v == 1);
    }

}
