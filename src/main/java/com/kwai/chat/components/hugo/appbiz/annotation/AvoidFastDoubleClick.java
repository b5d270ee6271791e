/*
 * Runtime-retained method annotation carrying an interval in milliseconds, 500 by default, that
 * code can read through reflection.
 */
package com.kwai.chat.components.hugo.appbiz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AvoidFastDoubleClick {
    long intervalMillis() default 500;
}
