/*
 * Type annotation readable at runtime through reflection, carrying an int array that defaults to
 * the single constant ROOT_VIEW, 0.
 */
package com.smile.gifshow.annotation.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface WholeView {

    int ROOT_VIEW = 0;

    int[] value() default {ROOT_VIEW};
}
