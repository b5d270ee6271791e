/*
 * Declares a source-retained marker annotation with no value constraint and no runtime effect.
 */
package com.kwai.sogame.combus.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class VideoPlayerTypeEnum {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PT {

    }

}
