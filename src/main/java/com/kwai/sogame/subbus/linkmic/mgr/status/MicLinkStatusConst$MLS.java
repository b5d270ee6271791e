package com.kwai.sogame.subbus.linkmic.mgr.status;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only lint check that status ints lie in 0..4.
 */
@Retention(RetentionPolicy.SOURCE)
@IntRange(from = MicLinkStatusConst.IDLE, to = MicLinkStatusConst.CONNECTED)
public @interface MicLinkStatusConst$MLS {
}
