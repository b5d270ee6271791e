package com.kwai.chat.components.modularization.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an action provider of a module: its name, and whether it is made only when first asked for.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationModActionProvider {

    String name();

    boolean lazyInit() default true;
}
