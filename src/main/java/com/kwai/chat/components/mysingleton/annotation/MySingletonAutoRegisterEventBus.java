package com.kwai.chat.components.mysingleton.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * On the no-arg constructor of a MySingleton class: SingletonManager registers the new instance on the event bus.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MySingletonAutoRegisterEventBus {
}
