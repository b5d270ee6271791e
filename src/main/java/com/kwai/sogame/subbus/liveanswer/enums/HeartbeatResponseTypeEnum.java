/*
 * Holds only HBRT, a source-retained lint annotation limiting heartbeat response type ints to 0
 * through 5.
 */
package com.kwai.sogame.subbus.liveanswer.enums;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import android.support.annotation.IntRange;
/**
 * 心跳返回类型
 */
public class HeartbeatResponseTypeEnum {

    @IntRange(from = 0L, to = 5L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface HBRT {
    }
}
