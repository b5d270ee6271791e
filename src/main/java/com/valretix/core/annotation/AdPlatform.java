package com.valretix.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 广告平台接入标识，标注在平台实现类上。
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface AdPlatform {

    /**
     * 广告类型
     * @return 广告类型
     */
    AdType value();
}
