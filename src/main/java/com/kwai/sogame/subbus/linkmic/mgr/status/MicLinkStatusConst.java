/*
 * Holds MLS, a source-retained annotation restricting ints to 0..4, the range of the five
 * statuses' codes.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MicLinkStatusConst {

    @IntRange(from = 0, to = 4)
    @Retention(RetentionPolicy.SOURCE)
    public @interface MLS {

    }

}
