package com.kwai.chat.components.mysingleton.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a singleton whose state is dropped when the user logs off.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MySingletonAutoCleanup {
}
