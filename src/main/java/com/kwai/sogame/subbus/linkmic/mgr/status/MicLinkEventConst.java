/*
 * Holds MLE, a source-retained annotation restricting ints to 0..5, the range of event positions
 * the statuses check.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: 不需要继承
 */
public final class MicLinkEventConst {

    @IntRange(from = 0, to = 5)
    @Retention(RetentionPolicy.SOURCE)
    public @interface MLE {

    }

}
