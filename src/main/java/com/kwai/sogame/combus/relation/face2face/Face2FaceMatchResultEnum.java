/*
 * Declares a source-retained annotation that lets lint limit an annotated int to the range 0
 * through 2; it is discarded at compile time.
 */
package com.kwai.sogame.combus.relation.face2face;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Face2FaceMatchResultEnum {

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface F2FMRT {

    }
}
