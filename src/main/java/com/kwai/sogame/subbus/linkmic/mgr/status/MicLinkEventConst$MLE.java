package com.kwai.sogame.subbus.linkmic.mgr.status;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only lint check that event ints lie in 0..5.
 */
@Retention(RetentionPolicy.SOURCE)
@IntRange(from = MicLinkEventConst.INVITE_ACCEPTED_EVENT, to = MicLinkEventConst.LINK_MIC_READY_EVENT)
public @interface MicLinkEventConst$MLE {
}
