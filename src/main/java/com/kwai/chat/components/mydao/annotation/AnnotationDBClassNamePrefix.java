package com.kwai.chat.components.mydao.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The prefix of the names of the classes made for a database.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationDBClassNamePrefix {

    String prefixName();
}
