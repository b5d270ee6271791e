/*
 * A source-only int annotation limiting user status values to 0..5; it has no effect at run time.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 游戏用户状态（业务）
 */
public class MultiGameUserStatusEnum {
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 5)
    public @interface GUSE {
    }
}
