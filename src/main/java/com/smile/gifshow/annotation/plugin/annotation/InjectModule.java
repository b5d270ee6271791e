/*
 * Source-only type annotation with one int attribute, minSdk, which defaults to 1 and is not kept
 * in class files.
 */
package com.smile.gifshow.annotation.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface InjectModule {

    int minSdk() default 1;
}
