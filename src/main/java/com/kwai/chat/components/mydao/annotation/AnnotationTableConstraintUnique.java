package com.kwai.chat.components.mydao.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The columns of a UNIQUE table constraint.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationTableConstraintUnique {

    String[] columns() default {};
}
