/*
 * Holds URAT, a source-only annotation that limits annotated ints to 0 through 4.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserRecoActionType {

    /**
     * 用户推荐动作类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 4)
    public @interface URAT {
    }
}
