package com.kwai.chat.components.appbiz.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One jump target of a screen: the host of the link, the first-level target and its type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationJumpHostTarget {
    String firstLevelTarget() default "";

    String host();

    int targetType() default 0;
}
