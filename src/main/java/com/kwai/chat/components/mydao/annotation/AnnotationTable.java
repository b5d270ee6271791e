package com.kwai.chat.components.mydao.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One table: its name, columns, unique constraint and whether a DAO is made for it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationTable {

    String tableName() default "";

    AnnotationColumn[] columns() default {};

    AnnotationTableConstraintUnique unique() default @AnnotationTableConstraintUnique;

    AnnotationDao[] dao() default {};
}
