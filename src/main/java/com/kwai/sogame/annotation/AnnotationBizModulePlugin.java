package com.kwai.sogame.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a business module plugin and says at which launch stage (ModulePluginWhenToInit) and in
 * which order (BizModulePluginPriority) it is initialised.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AnnotationBizModulePlugin {

    int whenToInit() default ModulePluginWhenToInit.APP_VISIBLE_INIT;

    int priority() default BizModulePluginPriority.NORMAL;
}
