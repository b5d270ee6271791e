/*
 * Declares LIGWE, a source-retained annotation that lets lint check that an annotated int lies
 * between 0 and 1.
 */
package com.kwai.sogame.subbus.loadimage.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自定义加载页获取图片的方式枚举类
 */
public class LoadingImageGetWayEnum {

    @IntRange(from = 0,
            to = 1)
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface LIGWE {
    }
}
