package com.kwai.chat.components.appbiz.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that is used as one instance for the whole app.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationSingleton {
}
