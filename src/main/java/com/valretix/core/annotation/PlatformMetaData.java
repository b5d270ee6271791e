/*
 * Runtime-retained class annotation listing the meta-data entries a platform class needs, so they
 * can be read through reflection.
 */
package com.valretix.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 某项平台需要的meta-data配置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PlatformMetaData {
    String[] value() default {""};
}
