package com.kwai.sogame.subbus.relation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the annotation is dropped at compile time and cannot be read by
 * reflection.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OnlineStatus$OSE {
}
