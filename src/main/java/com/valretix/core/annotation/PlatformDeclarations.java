/*
 * Runtime-retained class annotation listing the AndroidManifest declarations that using a given ad
 * platform requires, so reflection can read them.
 */
package com.valretix.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接入、使用某项广告平台需要在AndroidManifest中声明的属性
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PlatformDeclarations {
    String[] value() default {""};
}
