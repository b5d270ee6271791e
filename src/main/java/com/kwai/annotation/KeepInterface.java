package com.kwai.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shrinker hint: keep the annotated element's name and public members.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepInterface {
}
