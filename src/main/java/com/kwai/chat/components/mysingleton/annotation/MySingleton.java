package com.kwai.chat.components.mysingleton.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class whose one instance SingletonManager makes on first request (no-arg constructor).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MySingleton {
}
