package com.kwai.chat.components.myannotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member that must keep its name (it is reached by reflection or by the event bus).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MyKeep {
}
