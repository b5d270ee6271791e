package com.kwai.sogame.subbus.liveanswer.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Has source retention and no value range, so it adds no check beyond its name.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlayerTypeEnum$PT {
}
