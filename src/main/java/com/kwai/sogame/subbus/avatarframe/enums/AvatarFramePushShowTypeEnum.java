/*
 * Declares a source-retained annotation that marks int values as limited to the range 0 to 3
 * inclusive.
 */
package com.kwai.sogame.subbus.avatarframe.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AvatarFramePushShowTypeEnum {
    @IntRange(from = 0L, to = 3L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface AFPSTE{}
}
