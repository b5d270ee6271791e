package com.kwai.chat.components.mydao.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the method of the annotated class that the made code calls for this part.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationUseThisMethod {

    String methodName();
}
