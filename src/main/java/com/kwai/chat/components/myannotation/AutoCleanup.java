/*
 * Marker for methods, retained at runtime so reflection can detect it; it declares no elements.
 */
package com.kwai.chat.components.myannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoCleanup {
}
