/*
 * Holds a source-only annotation that limits annotated ints to the range 1 to 2 for lint checks.
 */
package com.kwai.sogame.combus.cipher;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CipherConst {

    @IntRange(from = 1L, to = 2L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelConst {
    }

}
