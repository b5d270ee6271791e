/*
 * Field annotation kept only in source, so only annotation processing sees it; value defaults to
 * an empty string.
 */
package com.smile.gifshow.annotation.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface Inject {

    String value() default "";
}
