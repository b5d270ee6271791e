/*
 * Runtime-retained class annotation listing the resource files a platform class needs to
 * integrate, so reflection can read them.
 */
package com.valretix.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要集成的resource文件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PlatformResources {
    String[] value() default {""};
}
