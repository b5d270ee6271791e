package com.kwai.sogame.subbus.drawgame.grafiiti;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 画笔 画线类型
 */
@IntRange(from = 0L, to = 4L)
@Retention(RetentionPolicy.SOURCE)
public @interface GraffitiPathTypeEnum$GPTE {
}
