package com.kwai.sogame.combus.share.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareTypeEnum {

    /**
     * Lint-only range check limiting annotated ints to 0 through 6; nothing is enforced at
     * runtime.
     */
    @IntRange(from = 0L, to = 6L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface STE {}
}
