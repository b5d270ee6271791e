package com.kwai.chat.components.mydao.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names a database and gives its version, for the database code made from these annotations.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationDatabase {

    String dbName();

    int dbVersion() default 1;
}
