/*
 * Holds LMIFE, a source-only lint annotation that limits annotated int values to 4 or 5.
 */
package com.kwai.sogame.subbus.linkmic.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LinkMicInviteFromEnum {

    @IntRange(from = 4, to = 5)
    @Retention(RetentionPolicy.SOURCE)
    public @interface LMIFE {
    }


}
