package com.kwai.chat.components.appbiz.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The links (host and target) that open the annotated screen.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationJump {
    AnnotationJumpHostTarget[] jumps() default {};
}
