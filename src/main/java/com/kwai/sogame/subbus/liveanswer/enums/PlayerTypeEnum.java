/*
 * Holds only PT, a source-retained marker annotation with no range or members.
 */
package com.kwai.sogame.subbus.liveanswer.enums;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
public final class PlayerTypeEnum {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PT {
    }
}
