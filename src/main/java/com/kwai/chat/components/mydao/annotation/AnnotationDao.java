package com.kwai.chat.components.mydao.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Asks for a DAO class to be made for the table.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationDao {
}
